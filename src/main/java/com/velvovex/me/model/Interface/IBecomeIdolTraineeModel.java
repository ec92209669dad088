/*
 * Declares one call that submits an applicant's identity, contact details, introduction and
 * photos.
 */
package com.velvovex.me.model.Interface;

/**
 * 成为偶像练习生
 */

public interface IBecomeIdolTraineeModel {

    void addIdolTrain(int uid, String realName, String phone, String selfIntro, String selfPhotos, String idCard, int idolTrainer);

}
