/**
 * Records lower and upper integer bounds for one key, each end open until its setter closes it.
 * While an end is open, getMin reports 0 and getMax reports Integer.MAX_VALUE, whatever the field
 * holds.
 */
public class Bound{
    String id;
    int min, max;
    boolean minopen, maxopen;
    
    Bound(String id) {
        this.id = id;
        this.minopen = true;
        this.maxopen = true;
        this.min = 0;
        this.max = Integer.MAX_VALUE;
    }
    
    public void setMin(int min) {
        this.minopen = false;
        this.min = min;
    }

    public void setMax(int max) {
        this.maxopen = false;
        this.max = max;
    }

    public boolean isMinOpen() {
        return this.minopen;
    }
    
    public boolean isMaxOpen() {
        return this.maxopen;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Nothing keeps min at or below max.
     */
    public int getMin() {
        if(!this.isMinOpen()) {
            return this.min;
        }
        return 0;
    }
      
     public int getMax() {
        if(!this.isMaxOpen()) {
            return this.max;
        }      
        return Integer.MAX_VALUE;
    }  
      
}
