// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// What the live room tells the joined user. Player calls these on the main looper.
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onCaching(boolean start);
    void onPageSize(int pageNum, int startStep, int pageSize);
    void onReconnecting();
    void onVideoBegin();
    void onAudioLevel(int level);
    void onScreenStatus(boolean screenOn);
    void onFileShare(int docId, String url, String fileName);
    void onFileShareDl(int docId, String url, String fileName);
    void onVideoDataNotify();
    void onVideoEnd();
    void onMicNotify(int micState);
    void onCameraNotify(int micState);
    void onInvite(int type, boolean invite);
    void onRollcall(int timeOut);
    void onLiveInfo(LiveInfo arg);
    void onModuleFocus(int configType);
    void onLiveText(String callId, String args);
    void onSubject(String subject);
    void onRedBagTip(RewardResult result);
    void onLottery(int type, String sn);
    void onGetUserInfo(UserInfo[] userInfos);
    void onUserJoin(UserInfo userInfo);
    void onUserUpdate(UserInfo userInfo);
    void onUserLeave(UserInfo userInfo);
    void onRosterTotal(int total);
    void onErr(int errCode);
    void onJoin(int errCode);
    void onVideoSize(int width, int height, boolean anchor);
    void onThirdVote(String url);
    void onIdcList(List<PingEntity> idcList);
    void onDocSwitch(int docId, String title);
    void onGotoPay(PayInfo info);
    void onRewordEnable(boolean fromChat, boolean picEnable);
    void onPublish(boolean publish);
    void onPublicMsg(BroadCastMsg bmsg);
    void onLeave(int reason);
}
