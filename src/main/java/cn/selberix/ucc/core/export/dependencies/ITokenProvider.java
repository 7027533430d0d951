/*
 * Declares an asynchronous source of user tokens and the Token value it delivers: a token string
 * with an expiry time that can travel through an Android Parcel.
 */
package cn.selberix.ucc.core.export.dependencies;

import android.os.Parcel;
import android.os.Parcelable;

import cn.gardero.im.core.callback.IDataCallback;

/**
 * 用户 Token 提供者
 */
public interface ITokenProvider {

    /**
     * 请求 Token
     */
    void fetchToken(IDataCallback<Token> callback);

    class Token implements Parcelable {

        public final String token;
        public final long expireTime;

        public Token(String token, long expireTime) {
            this.token = token;
            this.expireTime = expireTime;
        }

        @Override
        public String toString() {
            return "Token{" +
                    "token='" + token + '\'' +
                    ", expireTime=" + expireTime +
                    '}';
        }

        // ------------------------------
        // Parcelable
        // ------------------------------

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.token);
            dest.writeLong(this.expireTime);
        }

        public Token(Parcel in) {
            this.token = in.readString();
            this.expireTime = in.readLong();
        }

        /**
         * Android looks up this CREATOR field to rebuild a Token from a Parcel, and it delegates
         * to the Parcel constructor.
         */
        public static final Creator<Token> CREATOR = new Creator<Token>() {
            @Override
            public Token createFromParcel(Parcel source) {
                return new Token(source);
            }

            @Override
            public Token[] newArray(int size) {
                return new Token[size];
            }
        };
    }
}
