/*
 * Manages the single persisted Game row. startGame inserts it with default values, getGame and
 * isGameStarted read it, and restartGame deletes it. goNextLevel advances the level, resets the
 * tips and copies progress and score from the in-memory GameContext before saving. isGameFinished
 * compares the stored level with the total.
 */
package com.selvemex.rla.service.impl;

import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.RlaContants;
import com.selvemex.rla.database.dao.GameDao;
import com.selvemex.rla.database.entity.Game;
import com.selvemex.rla.model.GameContext;
import com.selvemex.rla.service.GameService;
import com.selvemex.rla.util.DateUtils;

import java.util.Date;

public class GameServiceImpl implements GameService {

	/**
	 * A new game starts at level 1 with no progress, all three tips available and a score of 0.
	 */
	private static final int GAME_DEFAULT_LEVEL_ID = 1;
	private static final double GAME_DEFAULT_PROGRESS = 0.0;
	private static final boolean GAME_DEFAULT_CALL_TIP = true;
	private static final boolean GAME_DEFAULT_REMOVE_TIP = true;
	private static final boolean GAME_DEFAULT_ASK_TIP = true;
	private static final int GAME_DEFAULT_SCORE = 0;

	private GameDao gameDao;

	public GameServiceImpl() {
		gameDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getGameDao();
	}

	@Override
	public void startGame(String user) {
		// Uses the constructor without an id, so the database generates the key; the start date is
		// the current time formatted by DateUtils.
		Game game = new Game(user, 
				DateUtils.formatDateToString(new Date()), 
				GAME_DEFAULT_PROGRESS, 
				GAME_DEFAULT_CALL_TIP, 
				GAME_DEFAULT_REMOVE_TIP, 
				GAME_DEFAULT_ASK_TIP, 
				GAME_DEFAULT_SCORE, 
				GAME_DEFAULT_LEVEL_ID);
		gameDao.save(game);
	}

	@Override
	public Game getGame() {
		return gameDao.getGame();
	}

	@Override
	public boolean isGameStarted() {
		// No stored row means no game in progress; restartGame and finishGame both delete it.
		return gameDao.getGame() != null;
	}

	@Override
	public void restartGame() {
		gameDao.removeGame();
	}

	@Override
	public void goNextLevel() {
		Game game = gameDao.getGame();
		GameContext gameContext = ((RlaApplication) RlaApplication.getAppContext()).getGameContext();
		
		// The level is incremented first, so the call-tip check below applies to the new level.
		game.setLevelId(game.getLevelId() + 1);
		// the call tip is not available from level 5 on
		if (game.getLevelId() >= RlaContants.LEIGH_TEABING_BETRAYAL_LEVEL) {
			game.setCallTip(false);
		} else {
			game.setCallTip(true);
		}
		// The remove and ask tips are restored at every new level, whatever was used before.
		game.setRemoveTip(true);
		game.setAskTip(true);
		
		// Progress and score changed only on the context's game during play, so they are copied
		// here before saving; a GameContext must exist when this runs.
		game.setProgress(gameContext.getCurrentGame().getProgress());
		game.setScore(gameContext.getCurrentGame().getScore());
		gameDao.update(game);
	}
	
	@Override
	public boolean isGameFinished() {
		// True when the stored level equals LEVELS_IN_APP, the level goNextLevel reaches last.
		return gameDao.getGame().getLevelId() == RlaContants.LEVELS_IN_APP;
	}
}
