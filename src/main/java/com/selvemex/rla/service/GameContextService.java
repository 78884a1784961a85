/*
 * Contract for playing one level: build the context, fetch and answer questions, spend and query
 * tips, count fails, detect level end and finish the game.
 */
package com.selvemex.rla.service;

import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.model.GameContextDTO;

public interface GameContextService {

	void initializeGameContext(int levelId);
	
	GameContextDTO getNext();
	
	void updateGameContext(Answer answer);
	
	void useCallTip();
	
	void useRemoveTip();
	
	void useAskTip();

	boolean isCallTipAvailable();
	
	boolean isRemoveTipAvailable();
	
	boolean isAskTipAvailable();

	void addFail();
	
	boolean isEndOfLevel();

	void finishGame();
}
