package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;

public class ImageMapInfoPropertyLoad implements PropertyLoadModel {
    
    /**
     * Stays null until setSource gets an ImageMapInfo; loadProperties does nothing until then.
     */
    protected ImageMapInfo imageMapInfo = null;
    
    public void setSource(Object source) {
        if (source instanceof ImageMapInfo)
            imageMapInfo = (ImageMapInfo)source;
    }


    /**
     *  Set the state of the properties of this 'source' object
     *
     *  Not all properties are set before calling this method. Therefore
     *  you should check all properties and then set them.
     *
     *  @param pm              PropertyPersistorModel
     *  @param name            The name of the property to be set
     *
     */
    public void loadProperties(PropertyAccessModel pm, String name)throws JCIOException {

    	String s = null;

        if(imageMapInfo == null) {
            System.out.println("FAILURE: No ImageMapInfo object set");
            return;
        }
                
        // Keys are the group name followed directly by the property name, so name is expected to
        // end in a separator. Absent keys leave the current value unchanged.
        s = pm.getProperty(name+"url");
        if (s != null)
            imageMapInfo.setUrl(s);

        s = pm.getProperty(name+"extra");
        if (s != null)
            imageMapInfo.setExtra(s);

    }        
}
