/*
 * Holds one school row parsed from the school-list reply: code, name, block name and GRMP name,
 * set in the constructor and read through getters.
 */
package schoollocation.synergy.school_location;

public class School_Helper {

    String SCHOOL_CODE;
    String SCHOOL_NAME;
    String BLOCK_NAME;
    String GRMP_NAME;
    /**
     * Arguments come in the order code, name, block, GRMP, which MainActivity's parser follows.
     */
    public School_Helper(String schoolcode,String sch_name,String blockname,String grmp_name)
    {
        this.SCHOOL_CODE=schoolcode;
        this.SCHOOL_NAME=sch_name;
        this.BLOCK_NAME=blockname;
        this.GRMP_NAME=grmp_name;
    }


    public String getBLOCK_NAME() {
        return BLOCK_NAME;
    }

    public String getGRMP_NAME() {
        return GRMP_NAME;
    }

    public String getSCHOOL_CODE() {
        return SCHOOL_CODE;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }
}
