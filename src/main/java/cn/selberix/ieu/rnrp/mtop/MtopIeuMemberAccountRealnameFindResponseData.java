/*
 * Holds an API response as nine public fields, reachable directly or through getters and setters,
 * and toString renders all nine as one JSON string. Every accessor, and toString itself, first
 * asks AndroidInstantRuntime.support whether the shared $ipChange handles that method's own string
 * key. If it does, the receiver and any boxed argument go to ipc$dispatch and this code leaves the
 * field alone. Otherwise the field is read or written directly. Because $ipChange is static,
 * setting it redirects all instances at once.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * API 响应 模型
 */
public class MtopIeuMemberAccountRealnameFindResponseData implements IMTOPDataObject {
    /**
     * Static, so one handler is shared by every instance. Each accessor copies it into a local
     * once, so the support check and the dispatch that follows use the same handler even if the
     * field is reassigned between them.
     */
    public static transient IpChange $ipChange;
    public boolean adult;
    /**
     * The int and boolean fields are primitives. An object never filled in reads 0 or false, which
     * a reader cannot tell apart from values deliberately set to 0 or false.
     */
    public int age;
    public boolean authing;
    /**
     * The String fields fullName, idNumber and pi start null, and no setter or toString checks
     * them for null.
     */
    public String fullName;
    public String idNumber;
    public int idType;
    public String pi;
    public boolean realPerson;
    public boolean status;

    public int getAge() {
        IpChange ipChange = $ipChange;
        // The same key string goes to support and to ipc$dispatch. On the dispatched path the
        // Object result is cast to Integer and unboxed, so a null result throws
        // NullPointerException and a result of another type throws ClassCastException.
        return !AndroidInstantRuntime.support(ipChange, "347874014") ? this.age : ((Integer) ipChange.ipc$dispatch("347874014", new Object[]{this})).intValue();
    }

    public String getFullName() {
        IpChange ipChange = $ipChange;
        // String getters only cast the dispatched result, so a null from the handler is returned
        // as null instead of throwing.
        return !AndroidInstantRuntime.support(ipChange, "-1587824230") ? this.fullName : (String) ipChange.ipc$dispatch("-1587824230", new Object[]{this});
    }

    public String getIdNumber() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1369453348") ? this.idNumber : (String) ipChange.ipc$dispatch("1369453348", new Object[]{this});
    }

    public int getIdType() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1728180062") ? this.idType : ((Integer) ipChange.ipc$dispatch("1728180062", new Object[]{this})).intValue();
    }

    public String getPi() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "219624473") ? this.pi : (String) ipChange.ipc$dispatch("219624473", new Object[]{this});
    }

    public boolean isAdult() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "689985738") ? this.adult : ((Boolean) ipChange.ipc$dispatch("689985738", new Object[]{this})).booleanValue();
    }

    public boolean isAuthing() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-256955766") ? this.authing : ((Boolean) ipChange.ipc$dispatch("-256955766", new Object[]{this})).booleanValue();
    }

    public boolean isRealPerson() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "2016911771") ? this.realPerson : ((Boolean) ipChange.ipc$dispatch("2016911771", new Object[]{this})).booleanValue();
    }

    public boolean isStatus() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-777542052") ? this.status : ((Boolean) ipChange.ipc$dispatch("-777542052", new Object[]{this})).booleanValue();
    }

    public void setAdult(boolean adult) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-590464456")) {
            this.adult = adult;
        } else {
            // The receiver is placed first in the argument array and the value is boxed with
            // Boolean.valueOf. The dispatch return is discarded, and this.adult is not written on
            // this path.
            ipChange.ipc$dispatch("-590464456", new Object[]{this, Boolean.valueOf(adult)});
        }
    }

    public void setAge(int age) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-163972372")) {
            this.age = age;
        } else {
            ipChange.ipc$dispatch("-163972372", new Object[]{this, Integer.valueOf(age)});
        }
    }

    public void setAuthing(boolean authing) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "428174840")) {
            this.authing = authing;
        } else {
            ipChange.ipc$dispatch("428174840", new Object[]{this, Boolean.valueOf(authing)});
        }
    }

    public void setFullName(String fullName) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1860238716")) {
            this.fullName = fullName;
        } else {
            ipChange.ipc$dispatch("-1860238716", new Object[]{this, fullName});
        }
    }

    public void setIdNumber(String idNumber) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-378947014")) {
            this.idNumber = idNumber;
        } else {
            ipChange.ipc$dispatch("-378947014", new Object[]{this, idNumber});
        }
    }

    public void setIdType(int idType) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1486831868")) {
            this.idType = idType;
        } else {
            ipChange.ipc$dispatch("-1486831868", new Object[]{this, Integer.valueOf(idType)});
        }
    }

    public void setPi(String pi) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1354743525")) {
            this.pi = pi;
        } else {
            ipChange.ipc$dispatch("1354743525", new Object[]{this, pi});
        }
    }

    public void setRealPerson(boolean realPerson) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-748646669")) {
            this.realPerson = realPerson;
        } else {
            ipChange.ipc$dispatch("-748646669", new Object[]{this, Boolean.valueOf(realPerson)});
        }
    }

    public void setStatus(boolean status) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1111229102")) {
            this.status = status;
        } else {
            ipChange.ipc$dispatch("-1111229102", new Object[]{this, Boolean.valueOf(status)});
        }
    }

    @Override // java.lang.Object
    public String toString() {
        IpChange ipChange = $ipChange;
        // Checked before any JSON is built, so a handler supporting this key replaces the whole
        // rendering.
        if (AndroidInstantRuntime.support(ipChange, "1384952")) {
            return (String) ipChange.ipc$dispatch("1384952", new Object[]{this});
        }
        // Primitive fields are boxed explicitly before put, String fields are put as they are and
        // may be null, and each key equals its field's name.
        JSONObject json = new JSONObject();
        json.put("adult", Boolean.valueOf(this.adult));
        json.put("age", Integer.valueOf(this.age));
        json.put("authing", Boolean.valueOf(this.authing));
        json.put("fullName", this.fullName);
        json.put("idNumber", this.idNumber);
        json.put("idType", Integer.valueOf(this.idType));
        json.put("pi", this.pi);
        json.put("realPerson", Boolean.valueOf(this.realPerson));
        json.put("status", Boolean.valueOf(this.status));
        // A new JSONObject is filled on every call, so the string always reflects the fields at
        // that moment and nothing is cached between calls.
        return json.toJSONString();
    }
}
