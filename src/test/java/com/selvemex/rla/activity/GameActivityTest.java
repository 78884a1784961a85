/*
 * Drives GameActivity through whole games on Robolectric and checks both the screen and what the
 * database stores. Each test starts the activity with launch, with or without a name, waits for
 * the level intro dialog and clicks its OK; answer finds the button for a right or wrong answer by
 * asking GameContextServiceImpl for the current answers and matching their text. Settings, stored
 * games and the enum's tip percentage are changed before or during a test to force a case, and the
 * tip percentage is put back in a finally block because the enum constant is shared with every
 * later test.
 */
package com.selvemex.rla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaTestCase;
import com.selvemex.rla.database.RlaDatabase;
import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.database.entity.Game;
import com.selvemex.rla.database.entity.Highscore;
import com.selvemex.rla.database.entity.Question;
import com.selvemex.rla.database.entity.QuestionType;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.database.entity.SettingsMode;
import com.selvemex.rla.model.GameContextDTO;
import com.selvemex.rla.service.impl.GameContextServiceImpl;
import com.selvemex.rla.service.impl.GameServiceImpl;
import com.selvemex.rla.util.DatabaseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class GameActivityTest extends RlaTestCase {

    private GameActivity activity;

    /**
     * A null name leaves out the name extra, which makes GameActivity continue the stored game;
     * setup takes the activity through create, start and resume.
     */
    private void launch(String name) {
        Intent intent = new Intent(app, GameActivity.class);
        if (name != null) {
            intent.putExtra("name", name);
        }
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private Dialog startGame(String name) throws InterruptedException {
        launch(name);
        return awaitIntro();
    }

    /** Runs the main thread until the level intro shows, after the first-run setup if any. */
    private Dialog awaitIntro() throws InterruptedException {
        // Up to 200 rounds with 50 ms sleeps, roughly ten seconds: each round idles the main
        // looper, and the sleep gives work from other threads time to post its result. The intro
        // is told apart from the setup progress dialog by its dialogImage view.
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog dialog = latestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialogImage) != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no level intro");
    }

    private Button[] answerButtons() {
        return new Button[] {activity.answer1, activity.answer2, activity.answer3, activity.answer4};
    }

    private Button answerButton(boolean correct) {
        // A new GameContextServiceImpl is used only to read the answers of the question on screen;
        // these tests rely on getNext giving that question again rather than moving on.
        GameContextDTO dto = new GameContextServiceImpl().getNext();
        for (Answer answer : dto.getAnswers()) {
            if (answer.isCorrect() == correct) {
                for (Button button : answerButtons()) {
                    if (answer.getAnswer().equals(button.getText().toString())) {
                        return button;
                    }
                }
            }
        }
        throw new AssertionError("no such answer shown");
    }

    private void answer(boolean correct) {
        answerButton(correct).performClick();
        // Moves looper time on by 250 ms so tasks delayed by up to that long after the click have
        // run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private Game storedGame() {
        return database.getGameDao().getGame();
    }

    private void storeGameAtLevel(int level, int score, double progress) {
        // Starts an ordinary stored game first, then rewrites its level, score and progress, so a
        // test can begin at any level without playing the earlier ones.
        new GameServiceImpl().startGame("Bea");
        Game game = storedGame();
        game.setLevelId(level);
        game.setScore(score);
        game.setProgress(progress);
        database.getGameDao().update(game);
    }

    private void setMode(SettingsMode mode, boolean includeBookQuestion) {
        Settings settings = settings();
        settings.setMode(mode);
        settings.setIncludeBookQuestion(includeBookQuestion);
        // The settings row is written back, so the activity reads the new mode when it starts.
        database.getSettingsDao().update(settings);
    }

    @Test
    public void firstRunLoadsTheQuizDataThenShowsTheFirstLevel() throws Exception {
        // A fresh database is not configured yet, so launching must first load the quiz data
        // behind a progress dialog.
        assertFalse(settings().isConfigured());
        launch("Ann");

        Dialog progress = latestDialog();
        assertNotNull(progress.findViewById(R.id.game_progress));
        assertEquals(activity.getString(R.string.activity_game_database_configuration), text(progress, R.id.dialogText));

        Dialog intro = awaitIntro();
        assertFalse(progress.isShowing());
        assertTrue(settings().isConfigured());
        // Seven levels of 12 questions give 84 questions, and four answers each give 336 answers.
        assertEquals(7, database.getLevelDao().getAll().size());
        assertEquals(84, database.getQuestionDao().getAll().size());
        assertEquals(336, database.getAnswerDao().getAll().size());
        assertEquals(database.getLevelDao().getById(1).getIntro(), text(intro, R.id.dialogText));
        assertEquals("Level 1: The Louvre", activity.levelView.getText().toString());

        Game game = storedGame();
        assertEquals("Ann", game.getName());
        assertEquals(1, game.getLevelId());
        assertEquals(0, game.getScore());
        assertTrue(game.isCallTip() && game.isRemoveTip() && game.isAskTip());

        click(intro, R.id.dialogButtonOK);
        assertEquals(View.VISIBLE, activity.question.getVisibility());
        int correct = 0;
        for (Button button : answerButtons()) {
            assertFalse(button.getText().toString().isEmpty());
        }
        for (Answer answer : new GameContextServiceImpl().getNext().getAnswers()) {
            correct += answer.isCorrect() ? 1 : 0;
        }
        assertEquals(1, correct);
    }

    @Test
    public void laterRunsSkipTheSetup() throws Exception {
        startGame("Ann");
        activity.finish();
        launch("Bob");
        // The intro is the latest dialog right after launch, so no setup step ran, and the
        // unchanged question count shows nothing was loaded twice.
        assertNotNull(latestDialog().findViewById(R.id.dialogImage));
        assertEquals(84, database.getQuestionDao().getAll().size());
    }

    @Test
    public void aSetupStepThatCannotReadItsDataShowsTheErrorAndLeavesTheAppUnconfigured() throws Exception {
        // Replaces RlaDatabase's private databaseUtils by reflection with one whose
        // insertQuestions fails, so one setup step throws IOException.
        Field utils = RlaDatabase.class.getDeclaredField("databaseUtils");
        utils.setAccessible(true);
        utils.set(database, new DatabaseUtils(database.getWritableDatabase()) {
            @Override
            public void insertQuestions(Context context) throws IOException {
                throw new IOException("unreadable");
            }
        });
        launch("Ann");
        Dialog progress = latestDialog();
        // Waits at most 100 rounds of 50 ms for the progress dialog to close.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings().isConfigured());
        // The progress dialog is still the latest one, so no level intro was shown after the
        // failure.
        assertSame(progress, latestDialog());
    }

    @Test
    public void rightAnswersScoreTheModesPointsAndTenLeadToTheNextLevel() throws Exception {
        // NORMAL with book questions: the test expects two points per right answer, so ten right
        // answers give 20.
        setMode(SettingsMode.NORMAL, true);
        click(startGame("Ann"), R.id.dialogButtonOK);
        int lastProgress = -1;
        for (int i = 1; i <= 10; i++) {
            Question question = new GameContextServiceImpl().getNext().getQuestion();
            assertEquals(question.getQuestion(), activity.question.getText().toString());
            assertEquals(question.getType() == QuestionType.BOOK ? View.VISIBLE : View.INVISIBLE,
                    activity.bookFlagImage.getVisibility());
            // Progress must rise with every question; starting from -1 lets the first value, 0 or
            // more, pass.
            assertTrue(activity.gameProgress.getProgress() > lastProgress);
            lastProgress = activity.gameProgress.getProgress();
            answer(true);
        }
        Dialog intro = latestDialog();
        assertTrue(intro.isShowing());
        assertEquals(database.getLevelDao().getById(2).getIntro(), text(intro, R.id.dialogText));
        assertEquals("Level 2: The Depository Bank of Zurich", activity.levelView.getText().toString());
        assertEquals(2, storedGame().getLevelId());
        assertEquals(20, storedGame().getScore());
        click(intro, R.id.dialogButtonOK);
        // One of seven levels done: 100 / 7 is about 14.3, shown as 14 on the progress bar.
        assertEquals(14, activity.gameProgress.getProgress());
    }

    @Test
    public void aWrongAnswerCountsAFailAndTheModesFailsLoseTheGame() throws Exception {
        setMode(SettingsMode.NORMAL, true);
        click(startGame("Ann"), R.id.dialogButtonOK);
        answer(true);
        // In NORMAL mode the first wrong answer is only counted as a fail and the game goes on;
        // the second ends it.
        answer(false);
        assertEquals(1, app.getGameContext().getLevelFails());
        assertEquals(View.VISIBLE, activity.question.getVisibility());
        answer(false);

        Dialog lost = latestDialog();
        assertEquals(activity.getString(R.string.activity_game_loose_message), text(lost, R.id.dialogText));
        assertEquals(View.INVISIBLE, activity.question.getVisibility());
        assertFalse(new GameServiceImpl().isGameStarted());
        List<Highscore> highscores = database.getHighscoreDao().getAllOrderByScore();
        assertEquals(1, highscores.size());
        assertEquals("Ann", highscores.get(0).getName());
        // The lost game still gets a highscore with the points won, here two from the one right
        // answer.
        assertEquals(2, highscores.get(0).getScore());
        click(lost, R.id.dialogButtonOK);
        assertEquals(HighscoresActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aStoredGameGoesOnAndTheLastLevelWinsTheGame() throws Exception {
        // Level 7 with 60 points and progress 85.7, about six sevenths; starting without a name
        // continues this game.
        storeGameAtLevel(7, 60, 85.7);
        Dialog intro = startGame(null);
        assertEquals("Level 7: Paris", activity.levelView.getText().toString());
        click(intro, R.id.dialogButtonOK);
        // 85.7 is shown as 85 on the progress bar.
        assertEquals(85, activity.gameProgress.getProgress());
        for (int i = 0; i < 10; i++) {
            answer(true);
        }
        Dialog won = latestDialog();
        assertEquals(activity.getString(R.string.activity_game_win_message), text(won, R.id.dialogText));
        assertEquals(100, activity.gameProgress.getProgress());
        // Default settings give one point per right answer here: 60 plus ten gives 70.
        assertEquals(70, database.getHighscoreDao().getAllOrderByScore().get(0).getScore());
        assertFalse(new GameServiceImpl().isGameStarted());
        click(won, R.id.dialogButtonOK);
        assertEquals(HighscoresActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withBookQuestionsOffALevelDrawsHistoryQuestionsOnly() throws Exception {
        // EASY without book questions: all ten questions drawn for the level must be history
        // questions.
        setMode(SettingsMode.EASY, false);
        click(startGame("Ann"), R.id.dialogButtonOK);
        assertEquals(10, app.getGameContext().getQuestionsWithAnswers().size());
        for (Question question : app.getGameContext().getQuestionsWithAnswers().keySet()) {
            assertEquals(QuestionType.HISTORY, question.getType());
        }
        assertEquals(View.INVISIBLE, activity.bookFlagImage.getVisibility());
    }

    @Test
    public void tipsHelpOnceALevelAndAreCrossedOutWhenUsed() throws Exception {
        click(startGame("Ann"), R.id.dialogButtonOK);
        // The correct text is read before any tip changes the buttons.
        String correct = answerButton(true).getText().toString();

        // With 1.0 the call tip is expected to name the correct answer every time, so its text can
        // be checked exactly.
        SettingsMode.EASY.setTipPercentage(1.0);
        try {
            activity.callTipButton.performClick();
        } finally {
            SettingsMode.EASY.setTipPercentage(0.9);
        }
        Dialog call = latestDialog();
        // The dialog shows the suggestion without its <b> tags, so they are cut from the format
        // string before the answer is filled in.
        assertEquals(String.format(activity.getString(R.string.activity_game_leigh_teabing_suggestion_correct)
                .replaceAll("</?b>", ""), correct), text(call, R.id.dialogText));
        click(call, R.id.dialogButtonOK);
        assertCrossed(activity.callTipButton, R.drawable.resources_leigh_teabing_small_crossed);

        activity.removeTipButton.performClick();
        int disabled = 0;
        for (Button button : answerButtons()) {
            disabled += button.isEnabled() ? 0 : 1;
        }
        // The remove tip disables exactly two answers and never the correct one.
        assertEquals(2, disabled);
        assertTrue(answerButton(true).isEnabled());
        assertFalse(activity.removeTipButton.isEnabled());
        assertCrossed(activity.removeTipButton, R.drawable.resources_robert_langdon_small_crossed);

        // With 0.0 the ask tip gives an unsure answer whose percentage varies, so only the shape
        // of its text is matched.
        SettingsMode.EASY.setTipPercentage(0.0);
        try {
            activity.askTipButton.performClick();
        } finally {
            SettingsMode.EASY.setTipPercentage(0.9);
        }
        assertTrue(text(latestDialog(), R.id.dialogText).matches("Sophie Neveu: I am only \\d+(\\.\\d)?% sure, .*"));
        assertFalse(activity.askTipButton.isEnabled());
        assertCrossed(activity.askTipButton, R.drawable.resources_sophie_neveu_small_crossed);
        assertFalse(app.getGameContext().getCurrentGame().isAskTip());

        // Each answer button still stands for the answer it shows.
        List<Answer> answers = new GameContextServiceImpl().getNext().getAnswers();
        for (int i = 0; i < 4; i++) {
            assertEquals(answers.get(i).getAnswer(), answerButtons()[i].getText().toString());
        }
        answer(true);
        // Using all three tips costs no points: one right answer afterwards still scores 1.
        assertEquals(1, app.getGameContext().getCurrentGame().getScore());
    }

    @Test
    public void theCallTipIsGoneFromLevelFiveOn() throws Exception {
        // Level 4 with progress 42.9, about three sevenths; ten right answers move the game to
        // level 5.
        storeGameAtLevel(4, 0, 42.9);
        click(startGame(null), R.id.dialogButtonOK);
        for (int i = 0; i < 10; i++) {
            answer(true);
        }
        click(latestDialog(), R.id.dialogButtonOK);
        assertEquals(5, storedGame().getLevelId());
        // At level 5 the remove and ask tips are available again, while the call tip is shown
        // crossed.
        assertTrue(storedGame().isRemoveTip() && storedGame().isAskTip());
        assertCrossed(activity.callTipButton, R.drawable.resources_leigh_teabing_small_crossed);

        // The crossed call tip still reacts: it shows a betrayal message instead of a suggestion.
        activity.callTipButton.performClick();
        Dialog betrayal = latestDialog();
        assertEquals(activity.getString(R.string.activity_game_leigh_teabing_betrayal), text(betrayal, R.id.dialogText));
        click(betrayal, R.id.dialogButtonOK);
        assertFalse(betrayal.isShowing());
    }

    private static void assertCrossed(Button button, int drawable) {
        // Checks which drawable resource the button's background was created from, through the
        // Robolectric shadow.
        assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
