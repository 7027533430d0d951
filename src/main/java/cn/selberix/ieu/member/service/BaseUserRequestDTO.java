/*
 * Assembles one request envelope from four parts: client data, user data, business scene data and
 * a request id. build fills three of the four parts from AppInitParams, and the getters and
 * setters let callers read or replace any part afterwards. Every method, build included, first
 * passes the shared static $ipChange and a fixed string key to AndroidInstantRuntime.support. When
 * that accepts, the method returns what ipc$dispatch yields instead of running its own body.
 */
package cn.selberix.ieu.member.service;

import android.os.Build;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import cn.selberix.ieu.member.init.AppInitParams;

import java.io.Serializable;
import java.util.UUID;

public class BaseUserRequestDTO implements Serializable {

    /**
     * Static, so one hook covers every instance and every method; the transient flag changes
     * nothing, because Java serialization never writes static fields.
     */
    public static transient IpChange $ipChange;

    /**
     * Part of the serialized form: changing it makes streams written with the current value fail
     * to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1500094591813801542L;

    public ClientInfoDTO clientInfoDTO;

    public UserInfoDTO userInfoDTO;

    public BizSceneDTO bizSceneDTO;

    /**
     * build sets it to UUID.randomUUID().toString(), a 36-character hyphenated hex string.
     */
    public String requestId;

    /**
     * Fills client and scene data from AppInitParams as it is at call time. userInfoDTO is left null
     * for the caller to attach. Every call gets a fresh random requestId.
     */
    public static BaseUserRequestDTO build() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1046357514")) {
            // A static method has no receiver, so the argument array is empty; the setters below
            // pass this and the new value instead.
            return (BaseUserRequestDTO) change.ipc$dispatch("-1046357514", new Object[0]);
        }
        BaseUserRequestDTO dto = new BaseUserRequestDTO();
        dto.clientInfoDTO = new ClientInfoDTO();
        // Each field calls AppInitParams.getInstance() again, so AppInitParams must be filled
        // before build runs; the DTO stores whatever values the singleton holds at this moment.
        dto.clientInfoDTO.setDeviceId(AppInitParams.getInstance().deviceId);
        dto.clientInfoDTO.setOs("Android");
        // Concatenating with an empty string turns the int API level into its decimal text, so
        // SDK_INT 33 gives "33".
        dto.clientInfoDTO.setOsVer(Build.VERSION.SDK_INT + "");
        dto.clientInfoDTO.setDeviceAppName(AppInitParams.getInstance().appName);
        dto.clientInfoDTO.setDeviceKey(AppInitParams.getInstance().appKey);
        // A literal, so this version string changes only by editing this line, never through
        // AppInitParams.
        dto.clientInfoDTO.setSdkVer("1.0.72");
        // utdid gets the same AppInitParams deviceId as deviceId above.
        dto.clientInfoDTO.setUtdid(AppInitParams.getInstance().deviceId);

        dto.requestId = UUID.randomUUID().toString();
        dto.bizSceneDTO = new BizSceneDTO();
        dto.bizSceneDTO.setSceneId("APP");
        dto.bizSceneDTO.setBizId(AppInitParams.getInstance().bizId);
        // The same appKey lands in two places, ClientInfoDTO.deviceKey and BizSceneDTO.appKey;
        // later setters on either object do not keep them in step.
        dto.bizSceneDTO.setAppKey(AppInitParams.getInstance().appKey);
        return dto;
    }

    public BizSceneDTO getBizSceneDTO() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-939180570")) {
            return (BizSceneDTO) change.ipc$dispatch("-939180570", new Object[]{this});
        }
        return bizSceneDTO;
    }

    public ClientInfoDTO getClientInfoDTO() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-649028506")) {
            return (ClientInfoDTO) change.ipc$dispatch("-649028506", new Object[]{this});
        }
        return clientInfoDTO;
    }

    public String getRequestId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "377038778")) {
            return (String) change.ipc$dispatch("377038778", new Object[]{this});
        }
        return requestId;
    }

    public UserInfoDTO getUserInfoDTO() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1946514970")) {
            return (UserInfoDTO) change.ipc$dispatch("-1946514970", new Object[]{this});
        }
        return userInfoDTO;
    }

    public void setBizSceneDTO(final BizSceneDTO bizSceneDTO) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-131264208")) {
            change.ipc$dispatch("-131264208", new Object[]{this, bizSceneDTO});
            return;
        }
        this.bizSceneDTO = bizSceneDTO;
    }

    public void setClientInfoDTO(final ClientInfoDTO clientInfoDTO) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1258158160")) {
            change.ipc$dispatch("-1258158160", new Object[]{this, clientInfoDTO});
            return;
        }
        this.clientInfoDTO = clientInfoDTO;
    }

    public void setRequestId(final String requestId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1133062652")) {
            change.ipc$dispatch("1133062652", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

    public void setUserInfoDTO(final UserInfoDTO userInfoDTO) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "98173168")) {
            change.ipc$dispatch("98173168", new Object[]{this, userInfoDTO});
            return;
        }
        this.userInfoDTO = userInfoDTO;
    }
}
