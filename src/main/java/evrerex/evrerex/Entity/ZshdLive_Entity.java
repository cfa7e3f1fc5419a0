package evrerex.evrerex.Entity;

import java.io.Serializable;

/**
 * 播放信息返回结果 (webapp/video/url). The entity is handed to the live and playback pages under the
 * "zshd" extra.
 */
public class ZshdLive_Entity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        /** type : "VIDEO" or "LIVE"; videotype : "gensee" */
        private String type;
        private String videotype;
        private String siteDomain;
        private String video_id;
        /** token : the VOD password or the join password */
        private String token;
        private String nickname;
        private int kpointId;

        public String getType() {
            return type;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getSiteDomain() {
            return siteDomain;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public int getKpointId() {
            return kpointId;
        }
    }
}
