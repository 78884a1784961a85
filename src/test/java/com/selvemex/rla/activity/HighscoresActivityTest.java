/*
 * Fills the highscore table with six scores in mixed order, opens HighscoresActivity and checks
 * each list row's name, date range, score and band, passing the first row back as the view to
 * recycle for the later rows.
 */
package com.selvemex.rla.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaTestCase;
import com.selvemex.rla.database.entity.Highscore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HighscoresActivityTest extends RlaTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A band is checked by both its label text and its text colour in the topScore view.
     */
    private void assertBand(View row, int band, int colour) {
        TextView topScore = (TextView) row.findViewById(R.id.topScore);
        assertEquals(app.getString(band), topScore.getText().toString());
        assertEquals(app.getColor(colour), topScore.getCurrentTextColor());
    }

    @Test
    public void listsEveryScoreHighestFirstInItsBand() {
        // Inserted out of order; the list must show 205, 204, 180, 179, 140, 139. The pairs
        // 180/179 and 140/139 sit on either side of a band change.
        int[] scores = {139, 205, 180, 140, 204, 179};
        for (int score : scores) {
            database.getHighscoreDao().save(new Highscore("P" + score, "01/02/2026 10:00", "01/02/2026 10:30", score));
        }
        HighscoresActivity activity = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(6, adapter.getCount());

        View first = adapter.getView(0, null, list);
        assertEquals("P205", text(first, R.id.name));
        // The row joins the start and end dates in square brackets with a dash between them.
        assertEquals("[01/02/2026 10:00 - 01/02/2026 10:30]", text(first, R.id.dateRange));
        assertEquals("205", text(first, R.id.score));
        // Only the highest score gets the top1 band; the rows after it move through top10, top20
        // and top30.
        assertBand(first, R.string.activity_highscore_top1, R.color.top1);

        int[][] bands = {
                {204, R.string.activity_highscore_top10, R.color.top10},
                {180, R.string.activity_highscore_top10, R.color.top10},
                {179, R.string.activity_highscore_top20, R.color.top20},
                {140, R.string.activity_highscore_top20, R.color.top20},
                {139, R.string.activity_highscore_top30, R.color.top30}};
        for (int i = 0; i < bands.length; i++) {
            // A recycled row gets the band of its new score.
            View row = adapter.getView(i + 1, first, list);
            assertEquals(String.valueOf(bands[i][0]), text(row, R.id.score));
            assertBand(row, bands[i][1], bands[i][2]);
        }
    }
}
