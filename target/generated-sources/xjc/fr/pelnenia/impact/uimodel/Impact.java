
package fr.pelnenia.impact.uimodel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="prepVerif" type="{}PrepVerif" minOccurs="0"/>
 *         <element name="calibration" type="{}Calibration" minOccurs="0"/>
 *         <element name="reglage" type="{}Reglage" minOccurs="0"/>
 *         <element name="application" type="{}Application" minOccurs="0"/>
 *         <element name="parametresHard" type="{}ParametresHard" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "prepVerif",
    "calibration",
    "reglage",
    "application",
    "parametresHard"
})
@XmlRootElement(name = "Impact")
public class Impact {

    protected PrepVerif prepVerif;
    protected Calibration calibration;
    protected Reglage reglage;
    protected Application application;
    protected ParametresHard parametresHard;

    /**
     * Gets the value of the prepVerif property.
     * 
     * @return
     *     possible object is
     *     {@link PrepVerif }
     *     
     */
    public PrepVerif getPrepVerif() {
        return prepVerif;
    }

    /**
     * Sets the value of the prepVerif property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrepVerif }
     *     
     */
    public void setPrepVerif(PrepVerif value) {
        this.prepVerif = value;
    }

    /**
     * Gets the value of the calibration property.
     * 
     * @return
     *     possible object is
     *     {@link Calibration }
     *     
     */
    public Calibration getCalibration() {
        return calibration;
    }

    /**
     * Sets the value of the calibration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calibration }
     *     
     */
    public void setCalibration(Calibration value) {
        this.calibration = value;
    }

    /**
     * Gets the value of the reglage property.
     * 
     * @return
     *     possible object is
     *     {@link Reglage }
     *     
     */
    public Reglage getReglage() {
        return reglage;
    }

    /**
     * Sets the value of the reglage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Reglage }
     *     
     */
    public void setReglage(Reglage value) {
        this.reglage = value;
    }

    /**
     * Gets the value of the application property.
     * 
     * @return
     *     possible object is
     *     {@link Application }
     *     
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Sets the value of the application property.
     * 
     * @param value
     *     allowed object is
     *     {@link Application }
     *     
     */
    public void setApplication(Application value) {
        this.application = value;
    }

    /**
     * Gets the value of the parametresHard property.
     * 
     * @return
     *     possible object is
     *     {@link ParametresHard }
     *     
     */
    public ParametresHard getParametresHard() {
        return parametresHard;
    }

    /**
     * Sets the value of the parametresHard property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParametresHard }
     *     
     */
    public void setParametresHard(ParametresHard value) {
        this.parametresHard = value;
    }

}
