package com.cyvevel.flyingeggs.model;

/**
 * Attached to each egg body. index equals the body's position in the egg list. sendAwakeTries
 * counts slow steps before the egg is put to sleep.
 */
public class EggUserData {
    private int index;
    private int sendAwakeTries;

    public EggUserData(int index){
        this.index = index;
    }

    public EggUserData(int index, int sendAwakeTries) {
        this.sendAwakeTries = sendAwakeTries;
        this.index = index;
    }

    public int getSendAwakeTries() {
        return sendAwakeTries;
    }

    public void setSendAwakeTries(int sendAwakeTries) {
        this.sendAwakeTries = sendAwakeTries;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }



}
