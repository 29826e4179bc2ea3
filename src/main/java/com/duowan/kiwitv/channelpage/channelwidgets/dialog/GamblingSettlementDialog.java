/*
 * Shows a dialog fragment that collects bet settlement records into a list of rows and one summary
 * line. The static setInstanceVisible finds the fragment by tag. It then creates and shows the
 * fragment, appends a record to the one already shown, or dismisses it. Records that arrive before
 * the inner ResultDialog exists are buffered in mData and replayed into its adapter in
 * onCreateDialog. Each added record refreshes the rows and recomputes green-bean and white-bean
 * income totals from finished records. The dismiss, dismissAllowingStateLoss and cancel paths each
 * empty the adapter list and send the dismiss event.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import java.util.ArrayList;
import java.util.List;

import ryxq.DismissClickListener;
import ryxq.DisplayUtils;
import ryxq.GamblingData;
import ryxq.NumberFormatUtils;
import ryxq.ScreenUtils;

/**
 * Fragment that owns the ResultDialog; callers locate the shown instance through the fragment tag
 * TAG.
 */
public class GamblingSettlementDialog extends DialogFragment {

    private static final String TAG = "GamblingSettlementDialog";

    /**
     * Records that arrive before the dialog exists; onCreateDialog drains them into the adapter
     * and then clears this list.
     */
    private List<GamblingData.BetRecord> mData = new ArrayList<GamblingData.BetRecord>();

    /**
     * When flag is true it shows or updates the dialog, and when false it dismisses it. An
     * existing dialog gets a non-null record appended. With no dialog and flag false nothing
     * happens. A null record with no dialog shows an empty one.
     */
    public static void setInstanceVisible(Activity context, boolean flag, GamblingData.BetRecord betRecord) {
        if (null != context) {
            FragmentManager fragmentManager = context.getFragmentManager();
            if (null != fragmentManager) {
                GamblingSettlementDialog dialog = (GamblingSettlementDialog) fragmentManager.findFragmentByTag(TAG);
                if (null != dialog) {
                    if (false == flag) {
                        dialog.dismissAllowingStateLoss();
                    }
                    else if (null != betRecord){
                        dialog.addResult(betRecord);
                    }
                }
                else {
                    if (true == flag) {
                        dialog = new GamblingSettlementDialog();
                        if (null != betRecord) {
                            dialog.addResult(betRecord);
                        }
                        dialog.show(fragmentManager, TAG);
                        // Runs the show transaction now, so a following call's findFragmentByTag
                        // finds this fragment instead of creating a second one.
                        fragmentManager.executePendingTransactions();
                    }
                }
            }
        }
    }

    private void addResult(GamblingData.BetRecord betRecord) {
        // getDialog() is null until onCreateDialog has run, so the record is buffered in mData and
        // replayed then.
        ResultDialog dialog = (ResultDialog) getDialog();
        if (null != dialog) {
            dialog.addResult(betRecord);
        }
        else {
            mData.add(betRecord);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ResultDialog dialog = new ResultDialog(getActivity(), getTheme());
        // Outside touches do not close the dialog; only the button or a cancel does.
        dialog.setCanceledOnTouchOutside(false);
        for (GamblingData.BetRecord resultData : mData) {
            dialog.addResult(resultData);
        }
        // Clearing after the replay keeps these records from being added again if onCreateDialog
        // runs another time.
        mData.clear();

        return dialog;
    }

    @Override
    public void dismiss() {
        this.clearResults();
        // Uses the base dismissAllowingStateLoss, not this class's override, so the list is
        // cleared and the dismiss event is sent only once, here. It also avoids the exception a
        // normal dismiss throws after state is saved.
        super.dismissAllowingStateLoss();
        Event_Axn.GamblingSettlementDialogDismiss.send();
    }

    @Override
    public void dismissAllowingStateLoss() {
        this.clearResults();
        super.dismissAllowingStateLoss();
        Event_Axn.GamblingSettlementDialogDismiss.send();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.clearResults();
        super.onCancel(dialog);
        Event_Axn.GamblingSettlementDialogDismiss.send();
    }

    private void clearResults() {
        // Does nothing before the dialog is created; buffered records in mData are left untouched.
        ResultDialog dialog = (ResultDialog) getDialog();
        if (null != dialog) {
            dialog.clearResults();
        }
    }

    /**
     * Non-static inner class: it calls the fragment's getActivity(), getString() and
     * getResources(), so it must be built by an attached fragment.
     */
    public class ResultDialog extends Dialog {

        private Button gotButton;
        private ListView resultList;
        private TextView settlementText;
        private TextView presenterName;

        public ResultDialog(Context context) {
            super(context);
            this.initViews(context);
        }

        public ResultDialog(Context context, int theme) {
            super(context, theme);
            this.initViews(context);
        }

        protected ResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            this.initViews(context);
        }

        public void addResult(GamblingData.BetRecord betRecord) {
            // The adapter is set in initViews, which every constructor calls, so it is present
            // once the dialog is built.
            ResultAdapter adapter = (ResultAdapter) resultList.getAdapter();
            if (null != adapter) {
                adapter.items.add(betRecord);
                adapter.notifyDataSetChanged();
                // The summary is recomputed from the whole list each time, so the totals cover
                // every record added since the last clear.
                this.updateSummary(adapter.items);
            }
        }

        public void clearResults() {
            ResultAdapter adapter = (ResultAdapter) resultList.getAdapter();
            if (null != adapter) {
                adapter.items.clear();
            }
        }

        private void initViews(Context context) {
            // Must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = getLayoutInflater().inflate(R.layout.channelpage_gambling_settlement_view, null);
            setContentView(view);

            gotButton = (Button) view.findViewById(R.id.got_button);
            resultList = (ListView) view.findViewById(R.id.result_list);
            settlementText = (TextView) view.findViewById(R.id.settlement);
            presenterName = (TextView) view.findViewById(R.id.presenter_name);

            gotButton.setOnClickListener(new DismissClickListener(this));

            ResultAdapter adapter = new ResultAdapter();
            resultList.setAdapter(adapter);

            // Preferred size is 350x320 dp; at density 2 that is 700x640 px.
            int defaultWidth = ScreenUtils.dip2px(context, 350f);
            int defaultHeight = ScreenUtils.dip2px(context, 320f);
            int screenWidth = DisplayUtils.getScreenWidth(getActivity());
            int screenHeight = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getStatusBarHeight();
            // A screen width of -1 falls back to the default. Otherwise the smaller value wins: a
            // 600 px screen with a 700 px default gives 600.
            int width = -1 == screenWidth || screenWidth >= defaultWidth ? defaultWidth : screenWidth;
            // Available height is the screen height minus the status bar; a non-positive result
            // also falls back to the default.
            int height = screenHeight <= 0 || screenHeight >= defaultHeight ? defaultHeight : screenHeight;

            Window window = getWindow();
            window.setLayout(width, height);
            window.setBackgroundDrawableResource(R.color.channel_transparent);
            window.setDimAmount(0.7f);
        }

        private void updateSummary(List<GamblingData.BetRecord> items) {
            // Sums income of finished records by bean type; unfinished records add nothing. Every
            // bet type other than green bean counts toward the white total.
            if (null != items && !items.isEmpty()) {
                long greenBeanValue = 0;
                long whiteBeanValue = 0;
                String name = null;
                for (GamblingData.BetRecord item : items) {
                    // Read before the unfinished check, so the name comes from the last record in
                    // the list, finished or not.
                    name = item.getPresenterName();
                    if (item.isUnfinished()) {
                        continue;
                    }

                    if (GameEnumConstant.BetType.BetTypeGreenBeen == item.getBetType()) {
                        greenBeanValue += item.getIncome();
                    }
                    else {
                        whiteBeanValue += item.getIncome();
                    }
                }

                if (null != name && !name.isEmpty()) {
                    presenterName.setText(getString(R.string.settlement_result_title_name, name));
                    if (View.VISIBLE != presenterName.getVisibility()) {
                        presenterName.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Without a name the view becomes INVISIBLE rather than GONE, so it keeps its
                    // place in the layout.
                    if (View.INVISIBLE != presenterName.getVisibility()) {
                        presenterName.setVisibility(View.INVISIBLE);
                    }
                    presenterName.setText("");
                }

                // Both totals zero clears the text, for example when every record is unfinished or
                // a +100 and a -100 cancel out.
                if (0 == greenBeanValue && 0 == whiteBeanValue) {
                    settlementText.setText("");
                }
                else {
                    SpannableString title = new SpannableString(getString(R.string.settlement_title));
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.channel_text_gambling_settlement_gray)),
                            0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder text = new SpannableStringBuilder(title);

                    // White part first, then green. A negative total gets the gambling_loss string
                    // before the formatted number; a positive one gets no prefix.
                    if (0 != whiteBeanValue) {
                        String sign = 0 > whiteBeanValue ? getString(R.string.gambling_loss) : "";
                        String numberString = NumberFormatUtils.format(whiteBeanValue);
                        String message = sign + numberString;
                        message = message + getString(R.string.gambling_white_bean);
                        SpannableString spaString = new SpannableString(message);
                        spaString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.channel_text_gambling_settlement_black)),
                                0, spaString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        text.append(spaString);
                    }

                    if (0 != greenBeanValue) {
                        String sign = 0 > greenBeanValue ? getString(R.string.gambling_loss) : "";
                        String numberString = NumberFormatUtils.format(greenBeanValue);
                        String message = sign + numberString;
                        message = message + getString(R.string.gambling_green_bean);
                        SpannableString spaString = new SpannableString(message);
                        spaString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.channel_text_gambling_settlement_gold)),
                                0, spaString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The gray "and" joiner is added only when a white part was already
                        // appended.
                        if (0 != whiteBeanValue) {
                            SpannableString and = new SpannableString(getString(R.string.settlement_and));
                            and.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.channel_text_gambling_settlement_gray)),
                                    0, and.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            text.append(and);
                        }
                        text.append(spaString);
                    }

                    settlementText.setText(text);
                }
            }
        }

        /**
         * Row adapter; items is the list that addResult appends to and clearResults empties.
         */
        class ResultAdapter extends BaseAdapter {

            private List<GamblingData.BetRecord> items = new ArrayList<GamblingData.BetRecord>();

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; BaseAdapter does not declare stable ids, so the ids are
                // not relied on.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // Reuses recycled rows. bindItem sets each view's visibility both ways, because a
                // reused row may have shown the other state.
                if (null == view) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.channelpage_gambling_settlement_result_list_item, parent, false);
                }

                GamblingData.BetRecord data = (GamblingData.BetRecord) getItem(position);
                if (null != data) {
                    bindItem(position, view, data);
                }
                return view;
            }

            private void bindItem(int position, View view, GamblingData.BetRecord data) {
                boolean isGreenBean = GameEnumConstant.BetType.BetTypeGreenBeen == data.getBetType();

                ((ImageView) view.findViewById(R.id.settlement_type_icon)).setImageResource(isGreenBean ? R.drawable.icon_green_bean : R.drawable.icon_white_bean);

                if (data.isUnfinished()) {
                    ((TextView) view.findViewById(R.id.index)).setText((position + 1) + "." + getString(R.string.bet_unfinished));
                    setVisibilityIfChanged(View.GONE, view.findViewById(R.id.winner_name));
                    setVisibilityIfChanged(View.GONE, view.findViewById(R.id.win));
                    setVisibilityIfChanged(View.GONE, view.findViewById(R.id.income));
                }
                else {
                    ((TextView) view.findViewById(R.id.index)).setText((position + 1) + ".");

                    TextView winnerName = (TextView) view.findViewById(R.id.winner_name);
                    setVisibilityIfChanged(View.VISIBLE, winnerName);
                    winnerName.setText(data.getWinnerName());

                    setVisibilityIfChanged(View.VISIBLE, view.findViewById(R.id.win));

                    // Zero income counts as income, not loss; only negative values use the lose
                    // string.
                    String winOrLose = getString(0 <= data.getIncome() ? R.string.settlement_income : R.string.settlement_lose);
                    SpannableString spaWinOrLose = new SpannableString(winOrLose);
                    spaWinOrLose.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.channel_text_gambling_settlement_gray)),
                            0, spaWinOrLose.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    String amount = NumberFormatUtils.format(data.getIncome());
                    amount += getString(isGreenBean ? R.string.gambling_green_bean : R.string.gambling_white_bean);
                    SpannableString spaAmount = new SpannableString(amount);
                    // Green-bean amounts are drawn in gold and white-bean amounts in black,
                    // matching the colors in the summary.
                    spaAmount.setSpan(new ForegroundColorSpan(getResources().getColor(
                            isGreenBean ? R.color.channel_text_gambling_settlement_gold : R.color.channel_text_gambling_settlement_black)),
                            0, spaAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder text = new SpannableStringBuilder(spaWinOrLose);
                    text.append(spaAmount);

                    TextView income = (TextView) view.findViewById(R.id.income);
                    setVisibilityIfChanged(View.VISIBLE, income);
                    income.setText(text);
                }
            }

            private void setVisibilityIfChanged(int visibility, View view) {
                // Calls setVisibility only when the value differs.
                if (view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
