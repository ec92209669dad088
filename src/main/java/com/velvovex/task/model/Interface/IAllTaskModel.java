/*
 * Declares the two requests AllTaskPresenter forwards: a filtered, paged task list and one task's
 * paged sign-up list.
 */
package com.velvovex.task.model.Interface;

public interface IAllTaskModel {

//    任务列表
    void listAppTasks(String ustate, int curPage, String location, int tnumber, int tsude, int money);

//    获取任务报名列表
    void tasksignList(int tid,int curPage);

}
