/*
 * Feeds a NoticeView with course content: a question's level content, the module-level tree for an
 * exam type, and the result of a coin task. Each request is built from StudyApi through the
 * DefaultRetrofitManager singleton and passed to the inherited subscribe, and the callbacks check
 * the view for null first. A reply counts as successful only with status "0" and non-null data.
 * The three methods differ in which view method receives errors, or whether errors reach the view
 * at all.
 */
package app.presenter;

import app.api.StudyApi;
import app.common.LogUtil;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.NoticeView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.request.CoinParamBean;
import com.taldador.xiaoka.entity.study.coin.CompleteCoinBean;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;

import java.util.List;

public class CoursePresenter extends BasePresenter2<NoticeView> {

    public CoursePresenter(NoticeView view) {
        super(view);
    }

    /**
     * Transport failures go to handleError, while a null-data or non-"0" reply goes to onError2,
     * so the view has two error paths for one request.
     */
    public void loadQuestion(String questionId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getCourseLevelsContent(questionId), new HttpObserver<HttpDataBean<CourseQuestionMainBean>>(view, true) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> bean) {
                if (view == null) {
                    return;
                }
                if (bean.getData() == null || !bean.getStatus().equals("0")) {
                    view.onError2(bean.getMessage());
                } else {
                    view.showNotice(bean.getData());
                }
            }

        });
    }


    /**
     * Splits errors the same way as loadQuestion; the list of root nodes is passed to onSuccess as
     * received.
     */
    public void loadCourseTree(String examTypeId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getModuleLevelList(examTypeId), new HttpObserver<HttpDataBean<List<CourseRootNode>>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<List<CourseRootNode>> bean) {
                if (view == null) {
                    return;
                }
                if (bean.getData() == null || !bean.getStatus().equals("0")) {
                    view.onError2(bean.getMessage());
                } else {
                    view.onSuccess(bean.getData());
                }
            }
        });
    }


    /**
     * 金币任务
     */
    public void completeCoinTask(CoinParamBean param) {
        // The parameter bean is serialized by RequestBuilder before it is posted. Failures and
        // rejected replies never reach the view: a rejected reply only writes a debug log line,
        // and a good one goes to showDetail.
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).sendLearnedCoin(RequestBuilder.buildRequest(param)), new HttpObserver<HttpDataBean<CompleteCoinBean>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }

            }

            @Override
            public void onSuccess(HttpDataBean<CompleteCoinBean> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getData() == null || !bean.getStatus().equals("0")) {
                    LogUtil.debug("vi", "----喵币数据");
                } else {
                    view.showDetail(bean.getData());
                }
            }
        });
    }


}
