/*
 * Lifecycle of the single saved game: start, read, restart, advance level, check completion.
 */
package com.selvemex.rla.service;

import com.selvemex.rla.database.entity.Game;

public interface GameService {

	void startGame(String username);

	Game getGame();

	boolean isGameStarted();

	void restartGame();

	void goNextLevel();

	boolean isGameFinished();
}
