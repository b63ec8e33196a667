/*
 * Maps unread and read to 0 and 1, the same codes HWReadType uses.
 */
package net.obbelor.boedutea.entity.enumtype;

public enum ReadType{
	UnReaded(0),
	Readed(1);
	
    private int value = 0;  
    ReadType(int value) {  
        this.value = value;  
    }  
    public int value() {  
        return this.value;  
    } 
	
}
