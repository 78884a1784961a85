/*
 * Binds each Highscore in the list to one row view, filling in a name, a bracketed date range, the
 * score and a rank label. getView reuses the recycled row when the framework passes one, and
 * otherwise inflates the layout given to the constructor. It then finds the four text views by id
 * and overwrites each of them, so a reused row keeps no stale text. The rank label's text and
 * style come from fixed score bands.
 */
package com.selvemex.rla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvemex.rla.R;
import com.selvemex.rla.database.entity.Highscore;

import java.util.List;

public class HighscoreAdapter extends ArrayAdapter<Highscore> {

    /**
     * Kept so getView can resolve string resources and the inflater service.
     */
    private final Context context;
    /**
     * Same list handed to the superclass; getView reads rows from it by position.
     */
    private final List<Highscore> data;
    private final int layoutResourceId;

    public HighscoreAdapter(Context context, int layoutResourceId, List<Highscore> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, null);
        } else {
            row = convertView;
        }
        Highscore item = data.get(position);
        TextView nameText = (TextView) row.findViewById(R.id.name);
        nameText.setText(item.getName());
        TextView dateRangeText = (TextView) row.findViewById(R.id.dateRange);
        // Shows as "[start - end]", using the entity's start and end values as they are.
        dateRangeText.setText("[" + item.getStartDate() + " - " + item.getEndDate() + "]");
        TextView scoreText = (TextView) row.findViewById(R.id.score);
        int score = item.getScore();
        scoreText.setText(Integer.toString(score));
        TextView topScoreText = (TextView) row.findViewById(R.id.topScore);
        // Bands: below 140 gives top30, 140–179 gives top20, 180–204 gives top10, and 205 or more
        // gives top1. For example, 190 fails the first two tests and lands in top10. Every int
        // falls into exactly one band, so a recycled row's style and label are always replaced.
        if (score < 140) {
            topScoreText.setTextAppearance(context, R.style.topScore30);
            topScoreText.setText(context.getString(R.string.activity_highscore_top30));
        } else if (score >= 140 && score < 180) {
            topScoreText.setTextAppearance(context, R.style.topScore20);
            topScoreText.setText(context.getString(R.string.activity_highscore_top20));
        } else if (score >= 180 && score < 205) {
            topScoreText.setTextAppearance(context, R.style.topScore10);
            topScoreText.setText(context.getString(R.string.activity_highscore_top10));
        } else if (score >= 205) {
            topScoreText.setTextAppearance(context, R.style.topScore1);
            topScoreText.setText(context.getString(R.string.activity_highscore_top1));
        }
        return row;
    }

}
