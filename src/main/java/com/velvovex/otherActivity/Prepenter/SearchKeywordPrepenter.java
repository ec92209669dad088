/*
 * Mediates between an ISearchKeywordView and a SearchKeywordModel for user search, task search,
 * follow and unfollow. Each request shows loading and progress on the view before calling the
 * model. The model later calls back here, and every callback passes the result or error to the
 * view and then hides progress.
 */
package com.velvovex.otherActivity.Prepenter;

import com.velvovex.otherActivity.ISearchKeywordView;
import com.velvovex.otherActivity.Model.ISearchKeywordModel;
import com.velvovex.otherActivity.Model.SearchKeywordModel;

import java.util.List;

public class SearchKeywordPrepenter implements ISearchKeywordPrepenter {

    private ISearchKeywordView searchKeywordView;
    private ISearchKeywordModel searchKeywordModel;
    public SearchKeywordPrepenter(ISearchKeywordView searchKeywordView) {
        this.searchKeywordView=searchKeywordView;
        // The model keeps this presenter as its only listener, so the two objects hold references
        // to each other.
        searchKeywordModel=  new SearchKeywordModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        searchKeywordView.OnError(e);
        searchKeywordView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The result is forwarded before progress is hidden, so the view already has the data in
        // place when the indicator goes away.
        searchKeywordView.OnSucceedList(beanList,ReqType);
        searchKeywordView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        searchKeywordView.OnSucceedList(bean,ReqType);
        searchKeywordView.showProgress(false);
    }
    /**搜索属于user用户*/
    @Override
    public void listUserSS(int uid, String uname, int curPage) {
        // Both indicators are shown on the calling thread before the asynchronous request is
        // issued.
        searchKeywordView.showLoading(); searchKeywordView.showProgress(true);
        searchKeywordModel.listUserSS(uid, uname, curPage);
    }
    /**搜索任务*/
    @Override
    public void listIdolTask(String ttitle, int curPage) {
        searchKeywordView.showLoading(); searchKeywordView.showProgress(true);
        searchKeywordModel.listIdolTask(ttitle, curPage);
    }
    /**
     * 添加关注用户
     */
    @Override
    public void addFollwu(int uid, int puid) {
        searchKeywordView.showLoading(); searchKeywordView.showProgress(true);
        searchKeywordModel.addFollwu(uid, puid);
    }
    /**
     * 取消关注用户
     */
    @Override
    public void delFollwu(int uid, int puid) {
        searchKeywordView.showLoading(); searchKeywordView.showProgress(true);
        searchKeywordModel.delFollwu( uid, puid);
    }


}
