package com.velvovex.issue.model.Interface;

/**
 *
 * MVP模式下发布任务Model数据获取层接口
 *
 */
public interface IReleaseTaskModel {


    /**
     * 发布任务
     *
     * @param uid         粉丝ID
     * @param ttitle      任务标题
     * @param ttext       任务内容
     */
    public void addAppIdolTask(int uid, String ttitle, String ttext, String location, String fileUrl,int tnumber,
                               int mintnumber, String money, String toutime,String tsude,String ustate);


}
