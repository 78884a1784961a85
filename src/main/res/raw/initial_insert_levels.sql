INSERT INTO level (id, name, intro) VALUES
(1, 'The Louvre', 'Paris, after midnight. The curator Jacques Saunière lies dead in the Grand Gallery of the Louvre, and the symbologist Robert Langdon is called to the scene.'),
(2, 'The Depository Bank of Zurich', 'A golden key hidden behind a painting leads Langdon and Sophie Neveu to the Paris branch of the Depository Bank of Zurich, where the police are not far behind.'),
(3, 'Château Villette', 'With the keystone in their hands, Langdon and Sophie seek the help of Sir Leigh Teabing, a Grail historian who lives at Château Villette near Versailles.'),
(4, 'Temple Church', 'In London, the poem hidden in the keystone speaks of a knight a Pope interred, and Teabing leads them to the round church of the Knights Templar.'),
(5, 'Westminster Abbey', 'The knight is not in the Temple Church. The search goes on to Westminster Abbey, where kings are crowned and great men of England lie buried.'),
(6, 'Rosslyn Chapel', 'The second cryptex sends Langdon and Sophie north to Scotland, to a chapel full of carved stone symbols.'),
(7, 'Paris', 'Back in Paris, the last lines of the poem keep Langdon awake, and he follows the Rose Line through the city to the end of the quest.');
