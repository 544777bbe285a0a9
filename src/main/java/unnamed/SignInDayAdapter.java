/*
 * Shows a fixed strip of seven numbered day cells and marks as selected the first mSignDayNum of
 * them; setting the count rebinds every cell.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The seven days of a sign-in week; the days signed in a row are marked.
 */
public class SignInDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The item count stays at seven whatever the signed-day count.
     */
    private static final int DAYS = 7;

    private final Activity mActivity;
    /**
     * Defaults to 0, so no day is marked until set; values of 7 or more mark all seven, and
     * negative values mark none.
     */
    private int mSignDayNum;

    public SignInDayAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setSignDayNum(int signDayNum) {
        mSignDayNum = signDayNum;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View day = mActivity.getLayoutInflater().inflate(R.layout.personal_item_sign_in_day, parent, false);
        return new RecyclerView.ViewHolder(day) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView day = (TextView) holder.itemView;
        // Days are labelled 1 to 7 from the zero-based position.
        day.setText(String.valueOf(position + 1));
        // With mSignDayNum 3, positions 0 to 2 (days 1 to 3) are selected.
        day.setSelected(position < mSignDayNum);
    }

    @Override
    public int getItemCount() {
        return DAYS;
    }
}
