/*
 * Shows a message screen described by a GoToPCUIBean taken from the arguments under
 * "go_to_pc_message". initUI copies into the layout only the title, subtitle, image, message lines
 * and button text that are set, and leaves the rest in their layout state. The confirm button
 * behaves like the back key. getBundle has to run before initUI, which dereferences the bean.
 */
package com.dranevex.stdmobile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.GoToPCUIBean;

public class GoToPCMessageFragment extends CoreBaseFragment {

    @BindView(R.id.title_message)
    TextView titleMessage;
    @BindView(R.id.subtitle_message)
    TextView subtitleMessage;
    @BindView(R.id.state_image)
    ImageView stateImage;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.message_1)
    TextView message1;
    @BindView(R.id.message_2)
    TextView message2;
    @BindView(R.id.message_3)
    TextView message3;

    /**
     * Set in getBundle and read only by initUI.
     */
    private GoToPCUIBean messageBean;

    public static GoToPCMessageFragment newInstance(Bundle arguments) {
        GoToPCMessageFragment fragment = new GoToPCMessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.failure_message_view;
    }

    @Override
    public void getBundle(Bundle bundle) {
        messageBean = (GoToPCUIBean) bundle.getSerializable("go_to_pc_message");
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // A null title keeps the layout's own text. Unlike the subtitle and message lines, the
        // title's visibility is never changed.
        if(messageBean.getTitle() != null)
            titleMessage.setText(messageBean.getTitle());

        // The subtitle and each message line are made visible only when they have text, so unset
        // ones keep the visibility given in the layout.
        if(messageBean.getSubtitle() != null) {
            subtitleMessage.setText(messageBean.getSubtitle());
            subtitleMessage.setVisibility(View.VISIBLE);
        }

        // An image resource of -1 means no image, and the layout's default image stays.
        if(messageBean.getImageRes() != -1)
            stateImage.setImageResource(messageBean.getImageRes());

        if(messageBean.getMessage1() != null) {
            message1.setText(messageBean.getMessage1());
            message1.setVisibility(View.VISIBLE);
        }

        if(messageBean.getMessage2() != null) {
            message2.setText(messageBean.getMessage2());
            message2.setVisibility(View.VISIBLE);
        }

        if(messageBean.getMessage3() != null) {
            message3.setText(messageBean.getMessage3());
            message3.setVisibility(View.VISIBLE);
        }

        // A null button text keeps the label from the layout.
        if(messageBean.getButtonText() != null) {
            confirmButton.setText(messageBean.getButtonText());
        }
        // The button always triggers the activity's back handling, whatever text it shows.
        confirmButton.setOnClickListener(view -> getActivity().onBackPressed());
    }

}
