/*
 * Holds one level entry as plain data: a name, an int image value and a status string, each with a
 * getter and setter and no other logic.
 */
package com.prinevia.masterapp.server;

public class TaskModel {
    private String lvlName;
    private int lvlImg;
    private String status;

    public String getLvlName() {
        return lvlName;
    }

    public void setLvlName(String lvlName) {
        this.lvlName = lvlName;
    }

    public int getLvlImg() {
        return lvlImg;
    }

    public void setLvlImg(int lvlImg) {
        this.lvlImg = lvlImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
