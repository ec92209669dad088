/*
 * Runs four requests through RequestService: a paged user search, a paged task search by title,
 * and follow and unfollow actions between two user ids. Each request runs on the IO scheduler and
 * is observed on the Android main thread. It reports to the ISearchKeywordPrepenter held since
 * construction, either through OnError or through OnSucceedList with the BaseBean and a tag ("用户",
 * "任务", "添加关注" or "取消关注") naming the request. The two searches pass their page index through
 * unchanged, so paging state lives with the caller, and each page arrives as a separate callback
 * that is not merged here.
 */
package com.velvovex.otherActivity.Model;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.SearchTaskBean;
import com.velvovex.bean.SearchUserBean;
import com.velvovex.otherActivity.Prepenter.ISearchKeywordPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchKeywordModel implements ISearchKeywordModel {

    /**
     * Shared by all four requests. Answers are told apart only by their tag, so two overlapping
     * searches of the same kind cannot be distinguished when they return.
     */
    private ISearchKeywordPrepenter searchKeywordPrepenter;
    public SearchKeywordModel(ISearchKeywordPrepenter searchKeywordPrepenter) {
        this.searchKeywordPrepenter=searchKeywordPrepenter;
    }
    /**搜索属于user用户*/
    @Override
    public void listUserSS(int uid, String uname, int curPage) {
        RequestService mRequestService = ToolsUtil.initData();
        // uid, the name text and curPage are all forwarded without checks.
        mRequestService.listUserSS(uid, uname,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<SearchUserBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after the stream ends without error; failures go to onError
                        // and never produce this log.
                        Log.e("REQ_STATE","成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchKeywordPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<SearchUserBean>> searchUserBeanBaseBean) {
                        searchKeywordPrepenter.OnSucceedList(searchUserBeanBaseBean,"用户");
                    }
                });
    }
    /**搜索任务*/
    @Override
    public void listIdolTask(String ttitle, int curPage) {
        RequestService mRequestService = ToolsUtil.initData();
        // No uid is sent here: the task search is keyed only by title and page.
        mRequestService.listIdolTask(ttitle,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<SearchTaskBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchKeywordPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<SearchTaskBean>> searchUserBeanBaseBean) {
                        searchKeywordPrepenter.OnSucceedList(searchUserBeanBaseBean,"任务");
                    }
                });
    }
    /**
     * 添加关注用户
     */
    @Override
    public void addFollwu(int uid, int puid) {
        RequestService mRequestService = ToolsUtil.initData();
        mRequestService.addFollwu(uid,puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchKeywordPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean searchUserBeanBaseBean) {
                        // The same raw BaseBean type serves both follow actions; only the tag
                        // tells them apart.
                        searchKeywordPrepenter.OnSucceedList(searchUserBeanBaseBean,"添加关注");
                    }
                });
    }
    /**
     * 取消关注用户
     */
    @Override
    public void delFollwu(int uid, int puid) {
        RequestService mRequestService = ToolsUtil.initData();
        mRequestService.delFollwu(uid,puid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchKeywordPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean searchUserBeanBaseBean) {
                        // The unfollow result carries a tag distinct from the follow one, so a
                        // receiver can update its state for the right action.
                        searchKeywordPrepenter.OnSucceedList(searchUserBeanBaseBean,"取消关注");
                    }
                });
    }
}
