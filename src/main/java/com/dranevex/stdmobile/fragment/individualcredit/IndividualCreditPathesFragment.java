/*
 * Shows the paths screen and chooses which path the second add button opens, based on a status
 * action fetched at startup. initData requests the status and stores its action. For action 3 it
 * sends an acknowledge request whose success sets action to 4, and for action 0 it reveals a
 * second submitted message. The click handler reads action at tap time: it opens one path
 * configuration for 4, another for 0, nothing otherwise, and logs the click in every case.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class IndividualCreditPathesFragment extends CoreBaseFragment {
    @BindView(R.id.submitted_message2)
    TextView submittedMessage2;
    @BindView(R.id.add_path_2)
    TextView addPath2Btn;

    /**
     * Starts at -1, so a tap made before the status request answers opens no page but still logs
     * the event.
     */
    int action = -1;
    @Override
    public int getLayoutId() {
        return R.layout.individule_credit_pathes;
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {

        addPath2Btn.setOnClickListener(v -> {
            if (action == 4) {
                // Action 4 comes either from the acknowledge callback below after a status of 3,
                // or directly from the server. Here newInstance gets the ints 2 and 2, while
                // action 0 passes 1 and 0.
                open(IndividualCreditPath1HomeFragment.newInstance("人行征信报告", 2, 2));
            } else if(action == 0) {
                open(IndividualCreditPath1HomeFragment.newInstance("银行卡流水", 1, 0));
            }
            AnalyticsHelper.trackEvent(getActivity(), "click",
                    "addButton1", null, "individualCredit");
        });
    }

    @Override
    public void initData() {
        rx.Observable observable = ApiClient.getInstance().createService(ApiService.class).getIndividualCreditStatus().compose(bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object data) {
                IndividualCreditAnalyzingSuccessBean result = (IndividualCreditAnalyzingSuccessBean) data;
                handleAnalyzeResult(result);
            }

            public void handleAnalyzeResult(IndividualCreditAnalyzingSuccessBean result) {
                // A null result leaves action at its previous value, so the button keeps its
                // earlier behavior.
                if (result != null) {
                    action = result.getAction();
                    if (action == 3) {
                        submitAddPathRequest();
                    } else if (action == 0) {
                        submittedMessage2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private Map<String, String> buildPlatformParams() {
        Map<String, String> params = new HashMap<>();
        // The map holds this one fixed entry, sent as the body of the acknowledge request.
        params.put("shopPlatform", "INDIVIDUALCREDIT2");
        return params;
    }

    private void submitAddPathRequest() {
        rx.Observable observable = ApiClient.getInstance().createService(ApiService.class).addIndividualCreditAck(buildPlatformParams()).compose(bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object data) {
                action = 4;
            }
        });
    }
}
