// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// What a join or a video-on-demand lookup is asked with; the stand-in keeps only the number.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String number;

    public void setDomain(String domain) {
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNickName(String nickName) {
    }

    public void setUserId(long userId) {
    }

    public void setJoinPwd(String joinPwd) {
    }

    public void setVodPwd(String vodPwd) {
    }

    public void setServiceType(ServiceType serviceType) {
    }
}
