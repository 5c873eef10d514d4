/*
 * Example model class: its @XmlType makes the generator write it as a TypeScript interface.
 */
package example.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import javax.xml.bind.annotation.XmlType

@XmlType
@JsonIgnoreProperties(["metaClass"])
class Item {
    String name
    int count
}
