package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;

public class ImageMapInfoPropertySave implements PropertySaveModel {

    /**
     * Both must be set for checkProperties to return true.
     */
    protected ImageMapInfo imageMapInfo, defaultImageMapInfo;
    
    public void setSource(Object source) {
        if (source instanceof ImageMapInfo)
            imageMapInfo = (ImageMapInfo)source;
    }

    public void setDefault(Object source) {
        if (source instanceof ImageMapInfo)
            defaultImageMapInfo = (ImageMapInfo)source;
    }

    /**
     *  Used to check if any properties have been set by the user.
     *  
     *  @return <code>true</code> if properties were set, 
     *  <code>false</code> otherwise
     */
    public boolean checkProperties(PropertyPersistorModel pm) {

        if((imageMapInfo == null) || (defaultImageMapInfo == null))
            return false;
        
        // An empty ImageMapInfo is never saved, whatever the default holds.
        if (imageMapInfo.isEmpty())
            return false;
        
        return true;        
       
    }
    
    /**
     *  Save the state of the properties on this object. 
     *  
     *  Not all properties are set before calling this method. Therefore
     *  you should check all properties and then save them.
     *
     *  @param pm                The PropertyPersistorModel object
     *  @param name              The name of the this objects property group
     *  @param tabIndent         Number of tabs to indent
     *  
     */
    public void saveProperties(PropertyPersistorModel pm, String name, int tabIndent)
    throws JCIOException {
    
        if(!checkProperties(pm))
            return;
        
        int tab = pm.writeBegin("image-map-info", tabIndent);

        String s = imageMapInfo.getUrl();
        // A null URL or one equal to the default is skipped; the block is still opened and closed
        // even if neither property is written.
        if(s != null && !s.equals(defaultImageMapInfo.getUrl()))
            pm.writeProperty(name, "url", tab, pm.expandText(s));
            
        s = imageMapInfo.getExtra();
        if(s != null && !s.equals(defaultImageMapInfo.getExtra()))
            pm.writeProperty(name, "extra", tab, pm.expandText(s));

        pm.writeEnd(null, tabIndent, true, false);    
    }
}
