/*
 * Wraps a single boolean flag, set at construction and changeable through setNext.
 */
package com.taldador.xiaoka.entity.event;

public class NextQuestionEvent {

    public boolean isNext;

    public NextQuestionEvent( boolean isNext ) {
        this.isNext = isNext;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext( boolean next ) {
        isNext = next;
    }


}
