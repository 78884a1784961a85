/*
 * Runs one level of play on the GameContext kept by RlaApplication. initializeGameContext picks a
 * random set of questions for the level, loads their answers and stores a fresh context. getNext
 * and updateGameContext then read and consume that context one question at a time, updating
 * progress and score on the in-memory game. The tip methods and addFail change only the context,
 * and isEndOfLevel compares its fail count with the mode limit. finishGame turns the game into a
 * highscore and deletes the saved game, so every method except initializeGameContext expects a
 * context to have been set up first.
 */
package com.selvemex.rla.service.impl;

import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.RlaContants;
import com.selvemex.rla.database.dao.AnswerDao;
import com.selvemex.rla.database.dao.GameDao;
import com.selvemex.rla.database.dao.HighscoreDao;
import com.selvemex.rla.database.dao.QuestionDao;
import com.selvemex.rla.database.dao.SettingsDao;
import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.database.entity.Game;
import com.selvemex.rla.database.entity.Highscore;
import com.selvemex.rla.database.entity.Question;
import com.selvemex.rla.database.entity.QuestionType;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.model.GameContext;
import com.selvemex.rla.model.GameContextDTO;
import com.selvemex.rla.service.GameContextService;
import com.selvemex.rla.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameContextServiceImpl implements GameContextService {

	/**
	 * Each new level context starts its fail counter at this value.
	 */
	private static final int NO_FAIL_COUNT = 0;

	private QuestionDao questionDao;
	
	private AnswerDao answerDao;
	
	private GameDao gameDao;
	
	private SettingsDao settingsDao;
	
	private HighscoreDao highscoreDao;

	/**
	 * All DAOs are taken from the application database at construction, so RlaApplication must
	 * already provide its database when this service is created.
	 */
	public GameContextServiceImpl() {
		questionDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getQuestionDao();
		answerDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getAnswerDao();
		gameDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getGameDao();
		settingsDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getSettingsDao();
		highscoreDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getHighscoreDao();
	}

	@Override
	public void initializeGameContext(int levelId) {

		List<Question> allQuestionsByLevel;
		// Settings are read fresh here, so a change to the book-question option takes effect at
		// the next level start.
		if (settingsDao.getSettings().isIncludeBookQuestion()) {
			allQuestionsByLevel = questionDao.getByLevelId(levelId);
		} else {
			allQuestionsByLevel = questionDao.getByLevelIdAndType(levelId,
					QuestionType.HISTORY);
		}

		// Shuffling and then taking the first QUESTIONS_PER_LEVEL gives a random sample without
		// repeats; the level must have at least that many questions, or subList throws
		// IndexOutOfBoundsException.
		Collections.shuffle(allQuestionsByLevel);
		List<Question> tenQuestion = new ArrayList<>(allQuestionsByLevel.subList(0, RlaContants.QUESTIONS_PER_LEVEL));

		// The ids are passed as strings because the answer query takes a String array.
		List<String> ids = new ArrayList<String>(tenQuestion.size());
		for (Question question : tenQuestion) {
			ids.add(String.valueOf(question.getId()));
		}

		List<Answer> answers = answerDao.getByTenQuestionIds(ids
				.toArray(new String[ids.size()]));

		// Matches each question to the answers whose questionId equals its id; a question with no
		// matching answer gets an empty list. The order questions are later asked in is this
		// HashMap's iteration order, not the shuffle order.
		Map<Question, List<Answer>> questionsWithAnswers = new HashMap<>(tenQuestion.size());
		for (Question question : tenQuestion) {
			List<Answer> answersForQuestion = new ArrayList<>(RlaContants.ANSWERS_PER_QUESTION);
			for (Answer answer : answers) {
				if (question.getId() == answer.getQuestionId()) {
					answersForQuestion.add(answer);
				}
			}
			questionsWithAnswers.put(question, answersForQuestion);
		}

		// The game is read fresh from the database, so progress and score must have been saved by
		// goNextLevel before a new level context is built.
		GameContext gameContext = new GameContext(gameDao.getGame(), questionsWithAnswers, NO_FAIL_COUNT);
		((RlaApplication) RlaApplication.getAppContext()).setGameContext(gameContext);
	}

	@Override
	public GameContextDTO getNext() {
	
		// Nothing is removed here, so repeated calls return the same question until
		// updateGameContext consumes it.
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		Map<Question, List<Answer>> questionsWithAnswers = gameContext.getQuestionsWithAnswers();
		
		GameContextDTO dto;
		// Takes the first key in iteration order, the same key updateGameContext removes as long
		// as the map is not changed in between; an empty map means the level's questions are used
		// up and null is returned.
		Iterator<Question> iterator = questionsWithAnswers.keySet().iterator();
		if (iterator.hasNext()) {
			Question question = iterator.next();
			List<Answer> answers = questionsWithAnswers.get(question);
			dto = new GameContextDTO(gameContext.getCurrentGame().getProgress(), question, answers);
		} else {
			dto = null;
		}
		
		return dto;
	}
	
	@Override
	public void updateGameContext(Answer answer) {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		Game currentGame = gameContext.getCurrentGame();
		Map<Question, List<Answer>> questionsWithAnswers = gameContext.getQuestionsWithAnswers();
		
		// 10 questions per level, 70 questions over the whole game
		double questionCount = ((currentGame.getLevelId() - 1) * RlaContants.QUESTIONS_PER_LEVEL)
				+ (RlaContants.QUESTIONS_PER_LEVEL - questionsWithAnswers.size() + 1);
		// The current question is still in the map here, hence the +1. For example, the first
		// answer in level 3 with 10 questions left gives 2*10 + (10-10+1) = 21, and 100*21/70 =
		// 30.0; questionCount is a double so the division keeps fractions.
		double progress = 100.0 * questionCount / RlaContants.QUESTIONS_IN_APP;
		currentGame.setProgress(progress);
		
		// Only correct answers add points, taken from the mode (HARD adds 3); wrong answers are
		// counted separately through addFail.
		Settings settings = settingsDao.getSettings();
		if (answer.isCorrect()) {
			currentGame.setScore(currentGame.getScore() + settings.getMode().getScorePerCorrectAnswer());
		}
		
		//remove the current question from game context
		Iterator<Question> iterator = questionsWithAnswers.keySet().iterator();
		// Removal must come after the progress calculation, which counts the question as still
		// present; removing through the iterator takes out the same first key that getNext
		// returned.
		if (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
	}
	
	@Override
	public void useCallTip() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		// Only the in-memory game is changed; the flag is not written to the database here.
		gameContext.getCurrentGame().setCallTip(false);
	}
	
	@Override
	public void useRemoveTip() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		gameContext.getCurrentGame().setRemoveTip(false);
	}
	
	@Override
	public void useAskTip() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		gameContext.getCurrentGame().setAskTip(false);
	}

	@Override
	public boolean isCallTipAvailable() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		// Read from the context's game, whose tip flags goNextLevel restores in the stored row for
		// the next level.
		return gameContext.getCurrentGame().isCallTip();
	}
	
	@Override
	public boolean isRemoveTipAvailable() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		return gameContext.getCurrentGame().isRemoveTip();
	}
	
	@Override
	public boolean isAskTipAvailable() {
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		return gameContext.getCurrentGame().isAskTip();
	}

	@Override
	public void addFail(){
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		// No upper bound; isEndOfLevel decides when the count ends the level.
		gameContext.setLevelFails(gameContext.getLevelFails() + 1);
	}

	@Override
	public boolean isEndOfLevel() {
		Settings settings = settingsDao.getSettings();
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		// True only when the count equals the limit, e.g. in NORMAL mode once addFail has run
		// twice for this level's context.
		return gameContext.getLevelFails() == settings.getMode().getFailCount();
	}

	@Override
	public void finishGame() {
		// The end date is the current time, formatted the same way as the start date; the
		// highscore is saved before the game row is deleted, after which isGameStarted returns
		// false.
		Game currentGame = ((RlaApplication) RlaApplication.getAppContext()).getGameContext().getCurrentGame();
		Highscore highscore = new Highscore(currentGame.getName(),
				currentGame.getStartDate(),
				DateUtils.formatDateToString(new Date()),
				currentGame.getScore());

		highscoreDao.save(highscore);

		gameDao.removeGame();
	}
}
