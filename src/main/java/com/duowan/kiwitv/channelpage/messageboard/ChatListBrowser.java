/*
 * Shows a channel's chat as a scrolling list of system notices, user texts and gift rows. Each
 * insert method wraps its data in a Message2 subclass and adds it to the MessageAdapter. The
 * adapter's notifyDataSetChanged trims old rows and jumps to the newest row unless the user is
 * touching the list or has scrolled away. Batches of incoming texts are queued in a list guarded
 * by mLinkedObjectLock and picked up by a PubTextAppendTask through takePendingMessages. The
 * static accessors expose the queue, lock, task slot, scroll flag and adapter to those helper
 * tasks and listeners. A Handler's delayed message limits how often the anti-fraud badge appears.
 */
package com.duowan.kiwitv.channelpage.messageboard;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.ui.widget.AnimationTextView;
import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFansDialog;
import com.duowan.sdk.channel.ChannelModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import common.AntiCheatHintClickListener;
import common.AppDataHolder;
import common.BaseListAdapter;
import common.ChatListInitTask;
import common.ChatScrollListener;
import common.ChatTextFormatter;
import common.LoginState;
import common.Logger;
import common.PubTextAppendTask;
import common.ReportOptionListener;
import common.ScreenUtils;
import common.WorkerTask;

import ryxq.DynamicConfig;

public class ChatListBrowser extends ListView
{
    private static final String PROPOS_TO_PRESENTER = KiwiApplication.gContext.getString(R.string.props_to_presenter);

    private static final String DEFAULT_SENDER_NICKNAME = KiwiApplication.gContext.getString(R.string.default_others_nickname);

    /**
     * Used only as a timer marker: while a message of this type is pending in mHandler, further
     * anti-fraud badges are suppressed.
     */
    private static final int MSG_SHOW_HINT = 1;

    private static final int MAX_MESSAGE_COUNT = 100;

    /**
     * Once the adapter holds more than 100 rows, the oldest 50 (100 shifted right by one) are
     * removed in one go.
     */
    private static final int DELETE_MESSAGE_COUNT = MAX_MESSAGE_COUNT >> 1;

    private static final int TEXT_GRAY = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_gray_base);

    private static final int TEXT_BLACK = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_black_base);

    private static final int TEXT_ORANGE = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_orange_base);

    /**
     * Built lazily by getCheatHintText and then shared by every row's hint view.
     */
    private SpannableString mCheatHintText;

    /**
     * Guards linkedList and mAppendPubTextTask, which are touched both by insertOthersMessages and
     * by the task that drains the queue.
     */
    private final Object mLinkedObjectLock = new Object();

    private MessageAdapter mAdapter = new MessageAdapter();

    /**
     * Formats row timestamps as 24-hour time, for example "14:05:09".
     */
    private SimpleDateFormat mDefaultSDF = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * True when the user has left the list scrolled away from the last row; while true, new
     * messages do not move the list to the bottom.
     */
    private boolean mLockScroll = false;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so auto-scroll never fights a finger
     * on the list.
     */
    private boolean mIsTouching = false;

    private String mGreetText = "";


    /**
     * Non-null while an append task is pending; during that time new batches are only queued. It
     * is reset through assignAppendPubTextTask.
     */
    private WorkerTask mAppendPubTextTask = null;
    /**
     * Pending incoming texts; drainLinkedList replaces the whole list rather than clearing it.
     */
    private LinkedList<ChannelModule.PubTextInfo> linkedList = new LinkedList<ChannelModule.PubTextInfo>();

    /**
     * Caches a row's three child views and is stored as the row view's tag.
     */
    static class ViewHolder
    {
        AnimationTextView messageView;
        TextView titleView;
        TextView antiCheatHint;
    }


    public class MessageAdapter extends BaseListAdapter<Message2>
    {

        public MessageAdapter()
        {
            super(ChatListBrowser.this.getContext(), new int[]{R.layout.channelpage_chat_message_view});
        }

        /**
         * The first bind of a recycled row view builds the holder, gives the hint its shared text
         * and click listener, and hides it. Later binds reuse the tag, and the message then fills
         * in its own content.
         */
        @Override
        protected void bindItemView(View convertView, Message2 msg)
        {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null)
            {
                holder = new ViewHolder();
                holder.messageView = (AnimationTextView) convertView.findViewById(R.id.animation_message);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.antiCheatHint = (TextView) convertView.findViewById(R.id.anti_cheat_hint);
                holder.antiCheatHint.setText(getCheatHintText());
                holder.antiCheatHint.setOnClickListener(new AntiCheatHintClickListener(this));
                holder.antiCheatHint.setVisibility(GONE);
                convertView.setTag(holder);
            }
            msg.bindView(holder);
        }
        /**
         * Trims before notifying. With 101 rows, 50 are removed and 51 remain. Notification is
         * switched off around the removal loop and switched back on before the single call below.
         */
        @Override
        public void notifyDataSetChanged()
        {
            if (getCount() > MAX_MESSAGE_COUNT)
            {
                setNotifyOnChange(false);
                for (int i = 0;i < DELETE_MESSAGE_COUNT;++i)
                {
                    removeItem(getItem(0));
                }
                setNotifyOnChange(true);
            }
            super.notifyDataSetChanged();
            // Jumps to the last row only when neither the scroll lock nor a touch is active.
            if (canAutoScroll())
            {
                setSelection(getCount() - 1);
            }
        }
    }

    /**
     * Base row: system rows are centred and all others are left-aligned. Because row views are
     * recycled, every bind resets gravity and hides the hint before the subclass fills in the
     * text.
     */
    public class Message2 {
        private boolean system;

        public Message2(boolean system) {
            this.system = system;
        }

        void bindView(ViewHolder holder) {
            int gravity;
            if (system) {
                gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                gravity = Gravity.LEFT;
            }
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            LinearLayout.LayoutParams msgLP = (LinearLayout.LayoutParams) holder.messageView.getLayoutParams();
            titleLp.gravity = gravity;
            msgLP.gravity = gravity;
            holder.antiCheatHint.setVisibility(GONE);
        }
    }

    public class OwnMessage extends Message2 {
        private String sender;

        private SpannableString content;

        private long timestamp;

        private boolean self;

        private int color;

        private boolean showBadge;

        public OwnMessage(String nickname, long timestamp, String content, boolean self, int color, boolean showBadge) {
            super(false);
            // Own messages always show the local user's name. Other senders fall back to a default
            // name when the nickname is null or empty.
            this.sender = self ? getMyNickname(): getSenderName(nickname);
            this.content = new SpannableString(content);
            // Formatting is applied once at construction, so rebinding a recycled row reuses the
            // already styled text.
            ChatTextFormatter.format(getContext(), this.content);
            this.timestamp = timestamp;
            this.self = self;
            this.color = color;
            this.showBadge = showBadge;
        }

        @Override
        public void bindView(ViewHolder holder) {
            super.bindView(holder);
            holder.titleView.setTextColor(self ? TEXT_ORANGE : TEXT_GRAY);
            Date date = new Date(timestamp);
            holder.titleView.setText(sender + ": (" + mDefaultSDF.format(date) + ")");
            // The barrage base colour is shown as black; any other colour is used unchanged.
            holder.messageView.setTextColor(color == getResources().getColor(R.color.channel_text_barrage_base) ? TEXT_BLACK : color);
            holder.messageView.setText(content);
            // Must be set on every bind because a recycled view may still show the badge from a
            // previous row.
            holder.antiCheatHint.setVisibility(showBadge ? VISIBLE : GONE);
        }
    }

    public class SystemMessage extends Message2 {

        private String text;

        /**
         * Resolves the string resource at construction, so the stored text does not change on
         * rebind.
         */
        public SystemMessage(int text) {
            this(getResources().getString(text));
        }

        public SystemMessage(String text) {
            super(true);
            this.text = text;
        }

        @Override
        public void bindView(ViewHolder holder) {
            super.bindView(holder);
            holder.titleView.setText(R.string.system_message);
            holder.titleView.setTextColor(TEXT_GRAY);
            holder.messageView.setText(text);
            holder.messageView.setTextColor(TEXT_BLACK);
        }
    }

    public class PropsMessage extends Message2 {

        private String senderName;

        private SpannableString propImage;

        private int count;

        /**
         * Builds the gift icon spannable once at 15dp square; binding only reuses it.
         */
        public PropsMessage(String sendingPresenterName, String receivedPresenterNickname, int iconId, int count, boolean self) {
            super(false);
            senderName = sendingPresenterName;
            int iconSize = ScreenUtils.dip2px(getContext(), 15f);
            propImage = PropsMgr.getInstance().getPropSpannable(iconId, 1, true, iconSize, iconSize);
            this.count = count;
        }

        @Override
        public void bindView(ViewHolder holder) {
            super.bindView(holder);
            holder.titleView.setTextColor(TEXT_ORANGE);
            holder.messageView.setTextColor(TEXT_ORANGE);
            // The title shows the sender name in orange followed by the fixed phrase in gray. The
            // message shows the icon followed by, for example, " × 3".
            ForegroundColorSpan span = new ForegroundColorSpan(TEXT_GRAY);
            SpannableString text = new SpannableString(PROPOS_TO_PRESENTER);
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder(senderName);
            builder.append(" ");
            builder.append(text);
            holder.titleView.setText(builder);
            holder.messageView.setText(propImage);
            holder.messageView.append(" \u00d7 " + count);
        };
    }

    /**
     * Hands the current queue to the caller and leaves an empty one behind, so the caller can
     * iterate it outside the lock.
     */
    public static LinkedList takePendingMessages(ChatListBrowser browser)
    {
        return browser.drainLinkedList();
    }

    public static WorkerTask assignAppendPubTextTask(ChatListBrowser browser, WorkerTask task)
    {
        browser.mAppendPubTextTask = task;
        return task;
    }

    /**
     * Unlike setLockScroll, this sets the flag without notifying the adapter, so the list does not
     * jump to the end.
     */
    public static boolean assignLockScroll(ChatListBrowser browser, boolean lockScroll)
    {
        browser.mLockScroll = lockScroll;
        return lockScroll;
    }

    public static Object getLinkedObjectLock(ChatListBrowser browser)
    {
        return browser.mLinkedObjectLock;
    }

    public static void installScrollListener(ChatListBrowser browser)
    {
        browser.setScrollListener();
    }

    public static MessageAdapter getAdapter(ChatListBrowser browser)
    {
        return browser.mAdapter;
    }

    public static void openReportDialog(ChatListBrowser browser)
    {
        browser.showReportDialog();
    }

    /**
     * Every constructor ends in init, so the async setup and the delay config run however the view
     * is inflated.
     */
    public ChatListBrowser(Context context)
    {
        super(context);
        init();
    }

    public ChatListBrowser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ChatListBrowser(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public boolean isLockScroll()
    {
        return mLockScroll;
    }

    /**
     * Notifies the adapter so that clearing the lock immediately scrolls the list to the newest
     * row.
     */
    public void setLockScroll(boolean mLockScroll)
    {
        this.mLockScroll = mLockScroll;
        mAdapter.notifyDataSetChanged();
    }

    public void setGreetText(String t)
    {
        mGreetText = t;
    }

    public void clear()
    {
        mAdapter.clearItems();
    }

    /**
     * Uses the text last given to setGreetText; before that call it inserts an empty system
     * message.
     */
    public void insertGreetMessage()
    {
        insertSystmeMessage(mGreetText);
    }

    public void insertSystemMessage(int resId) {
        insertSystmeMessage(getResources().getString(resId));
    }

    public void insertSystmeMessage(String content) {
        insertMessage(new SystemMessage(content));
    }

    /**
     * The nickname is null because self-messages take the logged-in name. The time is now, and own
     * messages never show the badge.
     */
    public void insertOwnMessage(String content, int color)
    {
        insertMessage(new OwnMessage(null, System.currentTimeMillis(), content, true, color, false));
    }

    /**
     * The receiver is the current presenter's name. The row counts as own when the sender uid
     * matches the logged-in uid.
     */
    public void insertProps(GamePacket.GameItemSuccess msg) {
        insertPropsMessage(msg.senderNick, AppDataHolder.presenterName.get(), msg.itemType, msg.itemCount, msg.senderUid == LoginState.getUid());
    }

    public void insertBroadcastProps(GamePacket.ItemServiceBroadcast msg) {
        insertPropsMessage(msg.senderNick, msg.presenterNick, msg.itemType, msg.itemCount, msg.senderUid == LoginState.getUid());
    }

    private void insertPropsMessage(String sendingPresenterName, String receivedPresenterName, int iconId, int count, boolean self) {
        insertMessage(new PropsMessage(sendingPresenterName, receivedPresenterName, iconId, count, self));
    }


    /**
     * Badge suppression window in milliseconds; 180000 is three minutes. init replaces it with the
     * dynamic config value.
     */
    private int mDelayAntiFraud = 180000;
    /**
     * Dropping the pending marker means the first flagged message in the next channel shows its
     * badge again.
     */
    public void onLeaveChannel() {
        mHandler.removeMessages(MSG_SHOW_HINT);
    }

    /**
     * Throttles the badge. The first flagged message shows it and starts the delay window; flagged
     * messages inside the window are shown without it. The marker carries no callback, so it
     * simply expires.
     */
    public void insertOthersMessage(ChannelModule.PubTextInfo otherMessage)
    {
        boolean showBadge = otherMessage.showAntiFraudHint;
        if (showBadge) {
            if (!mHandler.hasMessages(MSG_SHOW_HINT)) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT, mDelayAntiFraud);
                Logger.info(this, "NO MSG_SHOW_HINT");
            } else {
                Logger.info(this, "HAS MSG_SHOW_HINT");
                showBadge = false;
            }
        }
        insertMessage(new OwnMessage(otherMessage.nickname, otherMessage.time, otherMessage.text, false, otherMessage.color,showBadge));
    }

    public void insertMessage(Message2 newMessage)
    {
        mAdapter.addItem(newMessage);
    }

    /**
     * On release, the scroll lock is set when the last visible row is not the last row. With 30
     * rows and position 29 visible, the lock is cleared and notifying scrolls to the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
        {
            mIsTouching = false;
            if (getLastVisiblePosition() == getCount() - 1)
            {
                mLockScroll = false;
            }
            else
            {
                mLockScroll = true;
            }
            mAdapter.notifyDataSetChanged();
        }
        else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            mIsTouching = true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * New texts are always queued under the lock. If a task is already pending, it will pick them
     * up. Otherwise a priority-3 append task is created, recorded and executed.
     */
    public void insertOthersMessages(ArrayList<ChannelModule.PubTextInfo> otherMessages)
    {
        synchronized (mLinkedObjectLock)
        {
            linkedList.addAll(otherMessages);
            if(mAppendPubTextTask!=null)
            {
                return;
            }
        }

        if (linkedList.size() > 0)
        {
            WorkerTask appedTask = new PubTextAppendTask(this,"pub text append task");
            appedTask.setPriority(3);
            synchronized (mLinkedObjectLock)
            {
                mAppendPubTextTask = appedTask;
            }
            LoginState.execute(appedTask);
        }
    }

    /**
     * Swapping the list under the lock gives the caller the old list without copying, and later
     * batches go into the fresh one.
     */
    private LinkedList<ChannelModule.PubTextInfo> drainLinkedList()
    {
        synchronized (mLinkedObjectLock)
        {
            LinkedList<ChannelModule.PubTextInfo> retList = linkedList;
            linkedList = new LinkedList<ChannelModule.PubTextInfo>();
            return retList;
        }
    }

    /**
     * Never handles messages; it is used only to post and query the MSG_SHOW_HINT marker.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts a ChatListInitTask for this browser asynchronously and reads the anti-fraud delay,
     * keeping 180000 ms when the key is absent.
     */
    private void init()
    {
        ModuleCenter.runAsync(new ChatListInitTask(this));
        mDelayAntiFraud = DynamicConfig.getInstance().getInt("antiFraud/portraitDelay", 180000);
    }

    private void setScrollListener()
    {
        this.setOnScrollListener(new ChatScrollListener(this));
    }

    private boolean canAutoScroll()
    {
        return !mLockScroll && !mIsTouching;
    }

    private String getMyNickname()
    {
        return LoginState.isLoggedIn() ? AppDataHolder.nickName.get() : getResources().getString(R.string.default_my_nickname);
    }

    private String getSenderName(String sender)
    {
        return TextUtils.isEmpty(sender) ? DEFAULT_SENDER_NICKNAME : sender;
    }

    /**
     * One listener serves all three report options.
     */
    private void showReportDialog()
    {
        ReportOptionListener listener = new ReportOptionListener(this);
        new KiwiFansDialog.Builder(getContext()).topText(getContext().getString(R.string.fans_report_pornographic))
                .bottonText(getContext().getString(R.string.fans_report_advertisement))
                .extraText(getContext().getString(R.string.fans_report_defraud)).bottonListener(listener)
                .topListener(listener).extraListener(listener).show();
    }

    /**
     * Formats the hint with the "anti" string inserted and colours only that substring. The result
     * is cached in mCheatHintText.
     */
    private CharSequence getCheatHintText() {
        if (mCheatHintText == null) {
            String anti = getResources().getString(R.string.anti);
            String cheatPrefix = getResources().getString(R.string.anti_cheat_p, anti);
            mCheatHintText = new SpannableString(cheatPrefix);
            int antiStartIndex = cheatPrefix.indexOf(anti);
            int antiEndIndex = antiStartIndex + anti.length();
            ForegroundColorSpan stringSpan = new ForegroundColorSpan(getResources().getColor(R.color.channel_cheat_hint_text_color));
            mCheatHintText.setSpan(stringSpan, antiStartIndex, antiEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return mCheatHintText;
    }
}
