/*
 * Holds a question and answer string pair and passes it between Android components as a
 * Parcelable.
 */
package com.prinevia.masterapp.server;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionResp implements Parcelable{
    private String QUE;
    private String ANS;

    public String getQUE() {
        return QUE;
    }

    public void setQUE(String QUE) {
        this.QUE = QUE;
    }

    public String getANS() {
        return ANS;
    }

    public void setANS(String ANS) {
        this.ANS = ANS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(QUE);
        parcel.writeString(ANS);
    }
    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<QuestionResp> CREATOR = new Creator<QuestionResp>() {
        @Override
        public QuestionResp createFromParcel(Parcel source) {
            return new QuestionResp(source);
        }

        @Override
        public QuestionResp[] newArray(int size) {
            return new QuestionResp[size];
        }
    };
    public QuestionResp() {
    }

    protected QuestionResp(Parcel in) {
        QUE = in.readString();
        ANS = in.readString();
    }

}
