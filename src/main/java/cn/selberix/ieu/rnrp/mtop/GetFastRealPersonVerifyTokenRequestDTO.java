package cn.selberix.ieu.rnrp.mtop;

import cn.selberix.ieu.member.service.BizSceneDTO;
import cn.selberix.ieu.member.service.ClientInfoDTO;
import cn.selberix.ieu.member.service.UserInfoDTO;

import java.io.Serializable;

/**
 * Request body of the fast real-person verify-token api: the app's token, the cross-verification
 * strategy, the request id and the usual scene, client and user blocks.
 */
public class GetFastRealPersonVerifyTokenRequestDTO implements Serializable {

    public static final long serialVersionUID = -6613585218829013672L;

    public String requestId;
    public String token;
    public int croStrategy;
    public BizSceneDTO bizSceneDTO;
    public ClientInfoDTO clientInfoDTO;
    public UserInfoDTO userInfoDTO;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCroStrategy(int croStrategy) {
        this.croStrategy = croStrategy;
    }

    public void setBizSceneDTO(BizSceneDTO bizSceneDTO) {
        this.bizSceneDTO = bizSceneDTO;
    }

    public void setClientInfoDTO(ClientInfoDTO clientInfoDTO) {
        this.clientInfoDTO = clientInfoDTO;
    }

    public void setUserInfoDTO(UserInfoDTO userInfoDTO) {
        this.userInfoDTO = userInfoDTO;
    }
}
