/*
 * A sticky list header that shows a section title and a trailing edit control, which has two
 * modes. setHeadTitle shows the title alone. bind fills the header from a MessageStatusBean and
 * shows the edit control either as a plain edit icon or as a select-all label with a tinted
 * checked or unchecked icon. Clicks on the control go to the one listener registered through
 * setOnEditClickListener, together with the bean from the latest bind.
 */
package com.tuya.smart.personal.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.base.bean.MessageStatusBean;

import unnamed.R;
import unnamed.ViewStateHelper;

public class MessageStickyHeadView extends RelativeLayout {

    TextView titleView;
    TextView editView;

    /**
     * Can stay null; a click is then only tracked and not forwarded.
     */
    private onEditClickListener editClickListener;

    public void setOnEditClickListener(onEditClickListener onEditClickListener) {
        this.editClickListener = onEditClickListener;
    }


    public MessageStickyHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_message_header, this);
        titleView = itemView.findViewById(R.id.tv_title);
        editView = itemView.findViewById(R.id.tv_edit);
    }

    /**
     * Hides the edit control, so a header set this way shows only its title until bind makes the
     * control visible again.
     */
    public void setHeadTitle(CharSequence title) {
        titleView.setText(title);
        editView.setVisibility(GONE);
    }

    public void bind(final MessageStatusBean bean, boolean hasMessage) {
        titleView.setText(bean.getTitle());
        editView.setVisibility(VISIBLE);
        // In edit mode the control becomes a select-all label whose right-hand icon shows the
        // bean's checked state.
        if (bean.isEdit()) {
            editView.setText(R.string.ty_ez_select_all);
            if (bean.isChecked()) {
                // mutate() gives this drawable its own state, so the tint does not change other
                // users of the same resource.
                Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.uispecs_svg_checked)).mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.primary_button_bg_color));
                editView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.uispecs_svg_unchecked)).mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.personal_service_item_title_color));
                editView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            // Outside edit mode the label is cleared and only the edit icon is shown.
            editView.setText("");
            editView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.personal_message_edit), null);
        }
        ViewStateHelper.apply(editView, true, hasMessage);
        // A new listener is set on every bind, capturing that bean, so a recycled header reports
        // the bean it currently shows.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (editClickListener != null) {
                    editClickListener.onEditClick(bean);
                }
            }
        });
    }

    public interface onEditClickListener {
        void onEditClick(MessageStatusBean bean);
    }
}
