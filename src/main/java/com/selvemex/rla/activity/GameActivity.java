/*
 * Runs one quiz game screen. On first launch it fills the database in steps on a worker thread
 * behind a progress dialog, then shows each level's intro, its questions with four shuffled
 * answers, and three one-use hints. Two main-thread handlers drive the flow: one chooses between
 * database setup and startGame, the other re-arms the buttons after an answer is judged. A tap
 * colours the button and waits, then checkAnswerForQuestion either records a fail and may end the
 * game, or passes to nextQuestion. nextQuestion fetches the next question, opens the next level
 * through startGame, or ends with a win. Game and level state live in the service objects; the
 * activity renders what they return.
 */
package com.selvemex.rla.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.RlaContants;
import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.database.entity.Level;
import com.selvemex.rla.database.entity.QuestionType;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.model.GameContextDTO;
import com.selvemex.rla.service.GameContextService;
import com.selvemex.rla.service.GameService;
import com.selvemex.rla.service.LevelService;
import com.selvemex.rla.service.MusicService;
import com.selvemex.rla.service.SettingsService;
import com.selvemex.rla.service.impl.GameContextServiceImpl;
import com.selvemex.rla.service.impl.GameServiceImpl;
import com.selvemex.rla.service.impl.LevelServiceImpl;
import com.selvemex.rla.service.impl.SettingsServiceImpl;
import com.selvemex.rla.ui.TextProgressBar;
import com.selvemex.rla.util.DatabaseUtils;
import com.selvemex.rla.util.DatabaseUtils.DatabaseInsertState;
import com.selvemex.rla.util.DialogUtils;
import com.selvemex.rla.util.LogUtils;
import com.selvemex.rla.util.MathUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_game)
public class GameActivity extends RoboActivity {
	
	@InjectView(R.id.game_progress) ProgressBar gameProgress;
	@InjectView(R.id.questionWrapper) RelativeLayout questionWrapper;
	@InjectView(R.id.question) TextView question;
	@InjectView(R.id.answer1) Button answer1;
	@InjectView(R.id.answer2) Button answer2;
	@InjectView(R.id.answer3) Button answer3;
	@InjectView(R.id.answer4) Button answer4;
	@InjectView(R.id.bookFlagImage) ImageView bookFlagImage;
	@InjectView(R.id.level) TextView levelView;
	@InjectView(R.id.callTipButton) Button callTipButton;
	@InjectView(R.id.removeTipButton) Button removeTipButton;
	@InjectView(R.id.askTipButton) Button askTipButton;
	
	private Handler handler;
	private Handler questionFlowHandler;
	/**
	 * Kept so anonymous listeners and dialogs can reach the activity as a Context without writing
	 * GameActivity.this.
	 */
	private Context context = this;
	/**
	 * Created during construction on the main thread, so runnables the setup worker posts to it
	 * run on the UI thread, where views may be touched.
	 */
	private Handler dbConfProgressBarHandler = new Handler();
	/**
	 * Current database setup step, starting at NONE; configureApplicationDatabase receives it as a
	 * parameter and advances this field by one step per call.
	 */
	private DatabaseUtils.DatabaseInsertState state = DatabaseUtils.DatabaseInsertState.NONE;
	/**
	 * Accumulated setup progress, written by the worker thread and read by the runnables it posts;
	 * reaching RlaContants.PROGRESS_BAR_MAX_VALUE ends the setup loop.
	 */
	private int dbConfProgressBarStatus = 0;
	/**
	 * Set when an insert step throws; tells the worker to close the dialog without marking the
	 * application configured.
	 */
	private boolean dbConfFailed = false;
	
	private GameService gameService = new GameServiceImpl();
	private GameContextService gameContextService = new GameContextServiceImpl();
	private LevelService levelService = new LevelServiceImpl();
	private SettingsService settingsService = new SettingsServiceImpl();
	private DatabaseUtils dbUtils;
	
	/**
	 * Message codes; NEXT_QUESTION shares the value 1 with APP_CONFIGURED but goes only to
	 * questionFlowHandler, so the two never meet in one switch.
	 */
	final int APP_NOT_CONFIGURED = 0;
    final int APP_CONFIGURED = 1;
    final int NEXT_QUESTION = 1;
    /**
     * When true, onPause leaves the music playing; onResume sets it back to false.
     */
    private boolean continueMusic = false;

    @SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fetched before anything else because every setup step inserts through it.
        dbUtils = ((RlaApplication)getApplication()).getDatabase().getDatabaseUtils();
        // Runs before startGame, which reads the game this call may create.
        startOrContinueGame();
        
        // Messages are handled on the main looper after onCreate returns, so setup or the first
        // level begins only once creation has finished.
        handler = new Handler() {
    		@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case APP_NOT_CONFIGURED:
					initializeDatabaseConfigurationProgressDialog();
					break;
				case APP_CONFIGURED:
					startGame();
					break;
				}
			}
    	};
    	
    	// Handled after the current callback finishes. checkAnswerForQuestion queues it before
    	// updateUI runs, so its default gradients replace the enabled ones updateUI sets, and the
    	// taps blocked by disableButtonsEvents come back.
    	questionFlowHandler = new Handler() {
    		@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NEXT_QUESTION:
					answer1.setClickable(true);
		        	answer2.setClickable(true);
		        	answer3.setClickable(true);
		        	answer4.setClickable(true);
		        	callTipButton.setClickable(true);
		        	removeTipButton.setClickable(true);
		        	askTipButton.setClickable(true);
		        	
		        	setDefaultGradiend(answer1);
					setDefaultGradiend(answer2);
					setDefaultGradiend(answer3);
					setDefaultGradiend(answer4);
					
					break;
				}
			}
    	};
    	
		// An unconfigured app goes through database setup, which sends APP_CONFIGURED itself when
		// every step succeeds; otherwise the level starts directly.
		if (!settingsService.isApplicationConfigured()) {
			handler.sendEmptyMessage(APP_NOT_CONFIGURED);
		} else { 
			handler.sendEmptyMessage(APP_CONFIGURED);
		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Music keeps playing through the pause only when continueMusic is set.
		if (settingsService.isMusicOn() && !continueMusic) {
			MusicService.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the music from position 0 on each resume while music is on.
		if (settingsService.isMusicOn()) {
			continueMusic = false;
			MusicService.start(this, 0);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// With no game in progress there is nothing to show, so the main screen is opened; this
		// activity is not finished here.
		if (gameService.getGame() == null) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

    /**
     * Shows the intro dialog for the current game's level and keeps the question views hidden
     * until OK is pressed. Called once at launch and again by nextQuestion after goNextLevel.
     */
    private void startGame() {
    	invisibleContext();
    	final Level level = levelService.getById(gameService.getGame().getLevelId());
    	levelView.setText(String.format(getString(R.string.activity_game_level_title), level.getId(), level.getName()));
    	
    	final Dialog dialog = new Dialog(context);
		// Only OK closes the dialog, and OK is the only path to the level's first question.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_image_and_text);
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialogImage);
		
		dialogText.setText(level.getIntro());
		// Ids 1 to 7 each pick an intro image; any other id keeps whatever image the layout
		// declares.
		if (level.getId() == 1) {
			dialogImage.setImageResource(R.drawable.resources_louvre);
		} else if (level.getId() == 2) {
			dialogImage.setImageResource(R.drawable.resources_axo_bank);
		} else if (level.getId() == 3) {
			dialogImage.setImageResource(R.drawable.resources_chateau_villette);
		} else if (level.getId() == 4) {
			dialogImage.setImageResource(R.drawable.resources_temple_church);
		} else if (level.getId() == 5) {
			dialogImage.setImageResource(R.drawable.resources_westminster_abbey);
		} else if (level.getId() == 6) {
			dialogImage.setImageResource(R.drawable.resources_rosslyn_chapel);
		} else if (level.getId() == 7) {
			dialogImage.setImageResource(R.drawable.resources_paris);
		}
		
		
	
		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		
		dialogButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				visibleContext();
				
				// The level's context must be built before getNext can return its first question.
				gameContextService.initializeGameContext(level.getId());
				
				updateUI(gameContextService.getNext());
				dialog.dismiss();
			}
		});
	
		dialog.show();
    }
    
    /* Handles answer for question */
    private void checkAnswerForQuestion(Answer answer) {
    	// Queued before the outcome is handled, so the buttons are re-armed even when the game
    	// ends here.
    	questionFlowHandler.sendEmptyMessage(NEXT_QUESTION);
		
    	// A correct answer goes straight on. A wrong one first adds a fail, and the game ends as
    	// lost only when isEndOfLevel then reports true.
    	if (answer.isCorrect()) {
    		nextQuestion(answer);
		} else {
			gameContextService.addFail();
			/* End the game when the level is lost */
			if (gameContextService.isEndOfLevel()) {
				invisibleContext();
				gameContextService.finishGame();
				showEndGameDialog(getString(R.string.activity_game_loose_message), R.drawable.resources_holy_grail_crossed);
			} else {
				nextQuestion(answer);
			}
		}
    }
    
    /**
     * Records the answer in the level context and then fetches the next question; a null result
     * means the level has no question left.
     */
    private void nextQuestion(Answer answer) {
    	gameContextService.updateGameContext(answer);
		GameContextDTO contextDTO = gameContextService.getNext();
		if (contextDTO != null) {
			updateUI(contextDTO);
		} else {
			/* check if all levels are finished */
			if (gameService.isGameFinished()) {
				// Fills the bar on a win, since it otherwise still shows the value from the last
				// question displayed.
				gameProgress.setProgress(RlaContants.PROGRESS_BAR_MAX_VALUE);							
				invisibleContext();
				gameContextService.finishGame();
				showEndGameDialog(getString(R.string.activity_game_win_message), R.drawable.resources_holy_grail);
			} else {
				// Advances the game's level; startGame then shows the next intro, and its OK
				// builds a fresh context.
				gameService.goNextLevel();
				startGame();
			}
		}
    }
    
    /**
     * Shows a progress dialog and runs the setup steps on a new thread. Each loop pass performs
     * one step and posts the new total to the UI thread.
     */
    private void initializeDatabaseConfigurationProgressDialog() {
    	final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_progress);
		
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		dialogText.setText(getString(R.string.activity_game_database_configuration));
		
		final TextProgressBar textProgressBar = (TextProgressBar) dialog.findViewById(R.id.game_progress);
		textProgressBar.setProgress(0);
		textProgressBar.setMax(RlaContants.PROGRESS_BAR_MAX_VALUE);
		
		dialog.show();
		
		// Reset so a repeated run of this dialog starts from an empty bar.
		dbConfProgressBarStatus = 0;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass runs exactly one step of the state machine in
				// configureApplicationDatabase and adds the share that step returns.
				while (dbConfProgressBarStatus < RlaContants.PROGRESS_BAR_MAX_VALUE) {
					dbConfProgressBarStatus += configureApplicationDatabase(state);
					
					// Views may only change on the UI thread, so the new value is handed over
					// through dbConfProgressBarHandler.
					dbConfProgressBarHandler.post(new Runnable() {
						@Override
						public void run() {
							textProgressBar.setProgress(dbConfProgressBarStatus);
						}
					});
				}
					
				// On failure the dialog only closes, and configureApplication is never called.
				if (dbConfFailed) {
					dialog.dismiss();
				} else if (dbConfProgressBarStatus >= RlaContants.PROGRESS_BAR_MAX_VALUE) {
					// Reached only after every step has succeeded, before the APP_CONFIGURED
					// message starts the game.
					settingsService.configureApplication();
					try {
						/* sleep to show full progress bar */
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						LogUtils.error(e.getMessage());
					}
						
					dialog.dismiss();
					handler.sendEmptyMessage(APP_CONFIGURED);
				}
			}
		}).start();
    }
    
    /**
     * Performs the step that follows the given state and returns the progress share it earns.
     * this.state is advanced before the insert, so a step that throws is not retried within this
     * run.
     */
    private int configureApplicationDatabase(DatabaseInsertState state) {
    	int progressBarPercentage = RlaContants.PROGRESS_BAR_MAX_VALUE;
    	
    	try {
    		switch (state) {
    			case NONE:
    				this.state = DatabaseInsertState.INSERTED_LEVELS;
    				dbUtils.insertLevels(getApplicationContext());
    				// Each of the four insert steps earns the maximum divided by the enum size
    				// minus 2. If the enum holds just the six constants in this switch, the
    				// divisor is 4. A maximum of 100 gives 25 per step, and four steps reach 100,
    				// ending the loop before the INSERTED_ANSWERS_PART_2 case. A maximum of 10
    				// gives 2 per step and only 8 after four steps, so a fifth call lands in
    				// INSERTED_ANSWERS_PART_2.
    				progressBarPercentage /= (DatabaseInsertState.values().length - 2);
    				break;
    			case INSERTED_LEVELS:
    				this.state = DatabaseInsertState.INSERTED_QUESTIONS;
    				dbUtils.insertQuestions(getApplicationContext());
    				progressBarPercentage /= (DatabaseInsertState.values().length - 2);
    				break;
    			case INSERTED_QUESTIONS:
    				this.state = DatabaseInsertState.INSERTED_ANSWERS_PART_1;
    				dbUtils.insertAnswersPart1(getApplicationContext());
    				progressBarPercentage /= (DatabaseInsertState.values().length - 2);
    				break;
    			case INSERTED_ANSWERS_PART_1:
    				this.state = DatabaseInsertState.INSERTED_ANSWERS_PART_2;
    				dbUtils.insertAnswersPart2(getApplicationContext());
    				progressBarPercentage /= (DatabaseInsertState.values().length - 2);
    				break;
    			// Inserts nothing and returns the full maximum, which completes the bar when
    			// integer division left the four insert steps short.
    			case INSERTED_ANSWERS_PART_2:
    				this.state = DatabaseInsertState.DONE;
    				break;
    			default:
    				this.state = DatabaseInsertState.DONE;
    				break;
    		}
		} catch (IOException e) {
			// The step's full share ends the loop; the failure keeps the app unconfigured.
			dbConfFailed = true;
			dbConfProgressBarHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(GameActivity.this, getString(R.string.unexpected_error), Toast.LENGTH_LONG).show();
				}
			});
		}
    	
    	return progressBarPercentage;
    }
	
	/**
	 * Shows a question and binds the four answer buttons and the three hint buttons to this
	 * context. Listeners are replaced on each call, so taps always refer to the question now
	 * shown.
	 */
	private void updateUI(final GameContextDTO contextDTO) {
		question.setText(contextDTO.getQuestion().getQuestion());
		
		// Shuffles the list in place. The listeners below read the same list by position at tap
		// time, so each button stays matched with the answer whose text it shows; the hint methods
		// get this shuffled list too.
		Collections.shuffle(contextDTO.getAnswers());
		answer1.setText(contextDTO.getAnswers().get(RlaContants.ANSWER_1_POSTION).getAnswer());
		answer1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Blocks further taps on every button until questionFlowHandler re-arms them after
				// the delay in updateAnswerState.
				disableButtonsEvents();
				final Answer answer = contextDTO.getAnswers().get(RlaContants.ANSWER_1_POSTION);
				updateAnswerState(answer, answer1);
			}
		});
		
		answer2.setText(contextDTO.getAnswers().get(RlaContants.ANSWER_2_POSTION).getAnswer());
		answer2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				disableButtonsEvents();
				final Answer answer = contextDTO.getAnswers().get(RlaContants.ANSWER_2_POSTION);
				updateAnswerState(answer, answer2);
			}
		});
		
		answer3.setText(contextDTO.getAnswers().get(RlaContants.ANSWER_3_POSTION).getAnswer());
		answer3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				disableButtonsEvents();
				final Answer answer = contextDTO.getAnswers().get(RlaContants.ANSWER_3_POSTION);
				updateAnswerState(answer, answer3);
			}
		});
		
		answer4.setText(contextDTO.getAnswers().get(RlaContants.ANSWER_4_POSTION).getAnswer());
		answer4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				disableButtonsEvents();
				final Answer answer = contextDTO.getAnswers().get(RlaContants.ANSWER_4_POSTION);
				updateAnswerState(answer, answer4);
			}
		});
		
		callTipButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// updateTipsUI never disables the call button, so taps still arrive after the hint
				// is used. From level RlaContants.LEIGH_TEABING_BETRAYAL_LEVEL onward they show a
				// message; on lower levels they do nothing.
				if (gameContextService.isCallTipAvailable()) {
					useCallTip(contextDTO.getAnswers());
				} else if (contextDTO.getQuestion().getLevelId() >= RlaContants.LEIGH_TEABING_BETRAYAL_LEVEL) {
					DialogUtils.showDialogWithText(context, getString(R.string.activity_game_leigh_teabing_betrayal));
				}
			}
		});
		
		removeTipButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				useRemoveTip(contextDTO.getAnswers());
			}
		});
		
		askTipButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				useAskTip(contextDTO.getAnswers());
			}
		});
		
		// Answers that the remove hint disabled on the previous question are enabled again here.
		setEnabledGradiend(answer1);
		setEnabledGradiend(answer2);
		setEnabledGradiend(answer3);
		setEnabledGradiend(answer4);
        answer1.setEnabled(true);
        answer2.setEnabled(true);
        answer3.setEnabled(true);
        answer4.setEnabled(true);
        
        // Question types other than BOOK and HISTORY leave the flag as it was.
        if (contextDTO.getQuestion().getType().equals(QuestionType.BOOK)) {
        	bookFlagImage.setVisibility(View.VISIBLE);
        } else if (contextDTO.getQuestion().getType().equals(QuestionType.HISTORY)) {
        	bookFlagImage.setVisibility(View.INVISIBLE);
        }
        
        // The cast drops any fraction, so a progress of 37.9 shows as 37.
        gameProgress.setProgress((int) contextDTO.getProgress());
        
        // Redraws the hint buttons from the availability held by gameContextService.
        updateTipsUI();
	}

	/**
	 * Marks the call hint used, then names either the correct answer or a randomly picked one.
	 */
	private void useCallTip(List<Answer> answers) {
		gameContextService.useCallTip();
		
		final Settings settings = settingsService.getSettings();
		double callTipPercentage = Math.random();
		
		// Math.random() lies in [0, 1), so the mode's tip percentage acts as a fraction. At 0.7
		// the correct answer is named about 70% of the time, and any value of 1 or more always
		// names it.
		if (callTipPercentage < settings.getMode().getTipPercentage()) {
    		Answer correctAnswer = null;
    		for (Answer answer : answers) {
				if (answer.isCorrect()) {
					correctAnswer = answer;
					break;
				}
			}
    		
    		final String message = String.format(getString(R.string.activity_game_leigh_teabing_suggestion_correct), correctAnswer.getAnswer());
    		showDialogWithImageAndText(message, R.drawable.resources_leigh_teabing);
    	} else {
    		// nextInt(ANSWERS_PER_QUESTION) gives 0 to 3, so the suggestion can still be the correct
    		// answer. Four answers are assumed.
    		int position = new Random().nextInt(RlaContants.ANSWERS_PER_QUESTION);
    		final String message = String.format(getString(R.string.activity_game_leigh_teabing_suggestion_wrong), answers.get(position).getAnswer());
    		showDialogWithImageAndText(message, R.drawable.resources_leigh_teabing);
    	}
    	
    	updateTipsUI();
	}
	
	/**
	 * Disables the buttons of wrong answers, found by matching their text, until
	 * RlaContants.WRONG_ANSWER_REMOVE_TIP of them are disabled.
	 */
	private void useRemoveTip(List<Answer> answers) {
        gameContextService.useRemoveTip();
        
    	int count = 0;
        for (Answer answer : answers) {
        	if (!answer.isCorrect()) { 
        		if (answer.getAnswer().equals(answer1.getText())) {
        			setDisabledGradiend(answer1);
        			answer1.setEnabled(false);
        			count++;
        		}
        		if (answer.getAnswer().equals(answer2.getText())) {
        			setDisabledGradiend(answer2);
        			answer2.setEnabled(false);
        			count++;
        		}
        		if (answer.getAnswer().equals(answer3.getText())) {
        			setDisabledGradiend(answer3);
        			answer3.setEnabled(false);
        			count++;
        		}
        		if (answer.getAnswer().equals(answer4.getText())) {
        			setDisabledGradiend(answer4);
        			answer4.setEnabled(false);
        			count++;
        		}
        	}
        	
        	// The count is checked after every entry, correct ones included. With a limit of 2 and
        	// the order wrong, correct, wrong, wrong, the loop stops after the third entry. The
        	// correct answer and the last wrong one stay enabled.
        	if (count == RlaContants.WRONG_ANSWER_REMOVE_TIP) {
        		break;
			}
		}
        
        updateTipsUI();
	}

	/**
	 * Works like useCallTip, but the message also carries a percentage from MathUtils:
	 * successPercentage when the correct answer is named, failPercentage otherwise.
	 */
	private void useAskTip(List<Answer> answers) {
		gameContextService.useAskTip();
		
		final Settings settings = settingsService.getSettings();
		double askTipPercentage = Math.random();
		
		if (askTipPercentage < settings.getMode().getTipPercentage()) {
    		Answer correctAnswer = null;
    		for (Answer answer : answers) {
				if (answer.isCorrect()) {
					correctAnswer = answer;
					break;
				}
			}
    		
    		final String message = String.format(getString(R.string.activity_game_sophie_neveu_suggestion_correct), MathUtils.successPercentage()  + "%", correctAnswer.getAnswer());
    		showDialogWithImageAndText(message, R.drawable.resources_sophie_neveu);
    	} else {
    		// The index runs from 0 to 3 over the shuffled list, so this branch can also name the
    		// correct answer.
    		int position = new Random().nextInt(RlaContants.ANSWERS_PER_QUESTION);
    		final String message = String.format(getString(R.string.activity_game_sophie_neveu_suggestion_wrong), MathUtils.failPercentage()  + "%", answers.get(position).getAnswer());
    		showDialogWithImageAndText(message, R.drawable.resources_sophie_neveu);
    	}
    	
    	updateTipsUI();
	}
	
    /**
     * When used up, the remove and ask hints are also disabled, but the call button only changes
     * its image, which lets its listener keep showing the later-level message.
     */
    private void updateTipsUI() {
    	if (gameContextService.isCallTipAvailable()) {
    		callTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_leigh_teabing_small));
    	} else {
    		callTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_leigh_teabing_small_crossed));
    	}
    	
    	if (gameContextService.isRemoveTipAvailable()) {
    		removeTipButton.setEnabled(true);
    		removeTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_robert_langdon_small));
    	} else {
    		removeTipButton.setEnabled(false);
    		removeTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_robert_langdon_small_crossed));
    	}
    	
    	if (gameContextService.isAskTipAvailable()) {
    		askTipButton.setEnabled(true);
    		askTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_sophie_neveu_small));
    	} else {
    		askTipButton.setEnabled(false);
    		askTipButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resources_sophie_neveu_small_crossed));
    	}
    }
    
    /**
     * The message is parsed as HTML, so markup in the string resources is rendered; OK only closes
     * the dialog.
     */
    private void showDialogWithImageAndText(final String message, final int imageId) {
    	final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_image_and_text);
		
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialogImage);
		
		dialogText.setText(Html.fromHtml(message));
		dialogImage.setImageResource(imageId);
		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	
		dialog.show();
    }
    
    /**
     * Used for both a win and a loss; OK opens the high scores screen. Unlike
     * showDialogWithImageAndText, the message is shown as plain text.
     */
    private void showEndGameDialog(final String message, final int imageId) {
    	final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_image_and_text);
		
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialogImage);
		
		dialogText.setText(message);
		dialogImage.setImageResource(imageId);
		
		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HighscoresActivity.class);
            	startActivity(intent);
				
				dialog.dismiss();
			}
		});
	
		dialog.show();
    }
    
    /**
     * A name extra starts a new game; without one, the game already held by gameService continues.
     */
    private void startOrContinueGame() {
    	if (getIntent().hasExtra("name")) {
    		gameService.startGame(getIntent().getStringExtra("name"));
    	}
    }
    
    /**
     * Colours the tapped button as correct or wrong, then judges the answer after
     * RlaContants.WAIT_FOR_NEXT_QUESTION milliseconds so the colour stays visible meanwhile.
     */
    private void updateAnswerState(final Answer answer, Button button) {
    	if (answer.isCorrect()) {
			setCorrectGradiend(button);
		} else {
			setWrongGradiend(button);
		}
		
		// The Handler is built on the main thread here, so checkAnswerForQuestion later runs there
		// as well.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkAnswerForQuestion(answer);
			}
		}, RlaContants.WAIT_FOR_NEXT_QUESTION);
    }
    
    /**
     * INVISIBLE keeps the layout space, so nothing reflows; the level title, progress bar and book
     * flag are not touched by this pair of methods.
     */
    private void visibleContext() {
    	questionWrapper.setVisibility(View.VISIBLE);
    	question.setVisibility(View.VISIBLE);
    	answer1.setVisibility(View.VISIBLE);
    	answer2.setVisibility(View.VISIBLE);
    	answer3.setVisibility(View.VISIBLE);
    	answer4.setVisibility(View.VISIBLE);
    	callTipButton.setVisibility(View.VISIBLE);
    	removeTipButton.setVisibility(View.VISIBLE);
    	askTipButton.setVisibility(View.VISIBLE);
    }
    
    private void invisibleContext() {
    	questionWrapper.setVisibility(View.INVISIBLE);
    	question.setVisibility(View.INVISIBLE);
    	answer1.setVisibility(View.INVISIBLE);
    	answer2.setVisibility(View.INVISIBLE);
    	answer3.setVisibility(View.INVISIBLE);
    	answer4.setVisibility(View.INVISIBLE);
    	callTipButton.setVisibility(View.INVISIBLE);
    	removeTipButton.setVisibility(View.INVISIBLE);
    	askTipButton.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Uses setClickable, a separate flag from the enabled state the remove hint sets, so re-arming
     * in questionFlowHandler does not bring removed answers back.
     */
    private void disableButtonsEvents() {
    	answer1.setClickable(false);
    	answer2.setClickable(false);
    	answer3.setClickable(false);
    	answer4.setClickable(false);
    	callTipButton.setClickable(false);
    	removeTipButton.setClickable(false);
    	askTipButton.setClickable(false);
    }
    
    /**
     * Each of these five methods builds a new top-to-bottom two-colour drawable with 5-pixel
     * rounded corners; they differ only in the colour resources and the text colour.
     */
    @SuppressWarnings("deprecation")
	private void setDefaultGradiend(Button button) {
    	GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getResources().getColor(R.color.game_button_default_start_color), 
							getResources().getColor(R.color.game_button_default_end_color) });
		gd.setCornerRadius(5.0f);
		button.setBackgroundDrawable(gd);
		button.setTextColor(getResources().getColor(android.R.color.black));
    }
    
    @SuppressWarnings("deprecation")
	private void setCorrectGradiend(Button button) {
    	GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getResources().getColor(R.color.game_button_correct_start_color), 
							getResources().getColor(R.color.game_button_correct_end_color) });
		gd.setCornerRadius(5.0f);
		button.setBackgroundDrawable(gd);
		button.setTextColor(getResources().getColor(android.R.color.white));
    }
    
    @SuppressWarnings("deprecation")
	private void setWrongGradiend(Button button) {
    	GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getResources().getColor(R.color.game_button_wrong_start_color), 
							getResources().getColor(R.color.game_button_wrong_end_color) });
		gd.setCornerRadius(5.0f);
		button.setBackgroundDrawable(gd);
		button.setTextColor(getResources().getColor(android.R.color.white));
    }
    
    @SuppressWarnings("deprecation")
	private void setEnabledGradiend(Button button) {
    	GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getResources().getColor(R.color.game_button_enable_start_color), 
						getResources().getColor(R.color.game_button_enable_end_color) });
		gd.setCornerRadius(5.0f);
		button.setBackgroundDrawable(gd);
		button.setTextColor(getResources().getColor(android.R.color.black));
    }
    
    /**
     * Besides the greyed gradient, the text takes its own disabled colour, unlike the other four
     * methods, which use black or white.
     */
    @SuppressWarnings("deprecation")
	private void setDisabledGradiend(Button button) {
    	GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getResources().getColor(R.color.game_button_disabled_start_color), 
						getResources().getColor(R.color.game_button_disabled_end_color) });
		gd.setCornerRadius(5.0f);
		button.setBackgroundDrawable(gd);
		button.setTextColor(getResources().getColor(R.color.game_button_disabled_text));
    }
}
