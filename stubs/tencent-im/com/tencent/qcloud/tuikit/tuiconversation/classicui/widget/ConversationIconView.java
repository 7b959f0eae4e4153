// Stand-in for TUIKit's conversation avatar view: one image view inside a frame.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class ConversationIconView extends FrameLayout {
    private final ImageView iconView;

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setConversation(ConversationInfo info) {
        // Only the title is kept, as the content description; TUIKit's view also loads the avatar.
        setContentDescription(info.getTitle());
    }
}
