package de.dravirix.app.qrscan.forms;

/**
 * Business Object für die Countries
 */
public class Country {

    private String      code;
    private String      country;


    //--------------------------
    // Setter
    //--------------------------

    /**
     * set the code of the country
     */
    public void setCode(String pCode) {
        code = cleanString(pCode);
    }

    /**
     * set the name of the country
     */
    public void setCountry(String pCountry) {
        country = cleanString(pCountry);
    }


    //-----------------------------
    // Getter
    //-----------------------------


    /**
     * returns the full string that is displayed in the spinner
     */
    public String getSpinnerText() {
        return country;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    //------------------------------
    // overwritten methods
    //------------------------------


    @Override
    public String toString() {
        return country;
    }

    //--------------------------
    //  private
    //--------------------------

    private String cleanString(String pInString) {
        if ( pInString == null ) return null;
        return pInString.replaceAll( "\n", "" ).trim();
    }
}
