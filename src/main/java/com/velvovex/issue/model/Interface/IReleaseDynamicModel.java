package com.velvovex.issue.model.Interface;

import java.util.List;

/**
 *
 * MVP模式下发布动态Model数据获取层接口
 *
 */
public interface IReleaseDynamicModel {


    /**
     * 发布动态
     *
     * @param uUid             用户id
     * @param filetype         文件类型1-图像，2-视频
     * @param dtext            动态文本内容
     * @param daddress         定位地址
     * @param fileUrls         动态文件地址
     * @param userName         动态发送用户名称
     */
    public void addCircleDynamics(int uUid,String filetype,String dtext, String daddress,List<String> fileUrls,String userName);


}
