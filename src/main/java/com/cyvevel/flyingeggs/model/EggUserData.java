package com.cyvevel.flyingeggs.model;

/**
 * Attached to each egg body. index equals the body's position in the egg list. sendAwakeTrys
 * counts slow steps before the egg is put to sleep.
 */
public class EggUserData {
    private int index;
    private int sendAwakeTrys;

    public EggUserData(int index){
        this.index = index;
    }

    public EggUserData(int index, int sendAwakeTrys) {
        this.sendAwakeTrys = sendAwakeTrys;
        this.index = index;
    }

    public int getSendAwakeTrys() {
        return sendAwakeTrys;
    }

    public void setSendAwakeTrys(int sendAwakeTrys) {
        this.sendAwakeTrys = sendAwakeTrys;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }



}
