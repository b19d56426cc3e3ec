/*
 * LinearLayout that turns a topic list into equal-weight text cells, each reporting its Topic to
 * the listener when tapped. setTopics rebuilds the cells from scratch each time.
 */
package com.ai.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.market.sys.model.Topic;

import java.util.List;

public class TopicBarLayout extends LinearLayout {

    private OnTopicClickedListener listener;

    public TopicBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopics(List<Topic> topics) {
        removeAllViews();
        // A null list leaves the bar empty instead of failing.
        if (topics == null) {
            return;
        }
        for (Topic topic : topics) {
            TextView view = new TextView(getContext());
            view.setText(topic.getName());
            view.setPadding(0, 24, 0, 24);
            // The listener is read at click time, so it may be set after setTopics.
            view.setOnClickListener(v -> listener.onClickedTopic(topic));
            // Zero width with weight 1 gives each cell an equal share when the bar is horizontal;
            // 4 topics get a quarter each.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTopicClickedListener(OnTopicClickedListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickedListener {
        void onClickedTopic(Topic topic);
    }
}
