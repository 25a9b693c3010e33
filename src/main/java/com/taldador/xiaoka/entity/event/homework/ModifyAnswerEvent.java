/*
 * Pairs a flag for opening answer modification with a serial number string. The single constructor
 * sets both, and nothing checks them, so the serial number may be null.
 */
package com.taldador.xiaoka.entity.event.homework;

public class ModifyAnswerEvent{ //EventBus

    public boolean isOpenModify;
    public String serialNumber;


    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isOpenModify() {
        return isOpenModify;
    }

    public void setOpenModify(boolean openModify) {
        isOpenModify = openModify;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public ModifyAnswerEvent(
            boolean isOpenModify,
            String serialNumber) {
        this.isOpenModify = isOpenModify;
        this.serialNumber = serialNumber;
    }
}
