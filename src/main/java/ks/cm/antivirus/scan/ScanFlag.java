/*
 * Mutable boolean holder that starts false until setFlag is called.
 */
package ks.cm.antivirus.scan;

public class ScanFlag{
    private boolean flag = false;
    public void setFlag(boolean b){
        flag = b;
    }

    public boolean getFlag(){
        return flag;
    }
}
