
package fr.pelnenia.impact.uimodel;

import javax.xml.namespace.QName;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the fr.pelnenia.impact.uimodel package. 
 * <p>An ObjectFactory allows you to programmatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _Impact_QNAME = new QName("", "Impact");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fr.pelnenia.impact.uimodel
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Impact }
     * 
     * @return
     *     the new instance of {@link Impact }
     */
    public Impact createImpact() {
        return new Impact();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Impact }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Impact }{@code >}
     */
    @XmlElementDecl(namespace = "", name = "Impact")
    public JAXBElement<Impact> createImpact(Impact value) {
        return new JAXBElement<>(_Impact_QNAME, Impact.class, null, value);
    }

}
