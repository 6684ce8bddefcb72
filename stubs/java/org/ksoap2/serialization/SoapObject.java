// Stand-in for org.ksoap2.serialization.SoapObject (no reachable registry serves ksoap2): a named element
// with ordered name/value properties. A value is a String (leaf text), a nested SoapObject, or null.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    /** The name response elements get, whatever their tag was. */
    static final String ANY_TYPE = "anyType";

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Appends a property; order is kept, and a name may repeat. */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    int getPropertyCount() {
        return propertyNames.size();
    }

    String getPropertyName(int i) {
        return propertyNames.get(i);
    }

    Object getPropertyValue(int i) {
        return propertyValues.get(i);
    }

    /**
     * {@code name{prop=value; other=anyType{inner=1; }; }}: every property ends with "; ", a nested
     * object prints the same way, a leaf prints its text as-is, and no newlines are added.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    private void appendTo(StringBuilder sb) {
        sb.append(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(propertyNames.get(i)).append('=');
            Object value = propertyValues.get(i);
            if (value instanceof SoapObject) {
                ((SoapObject) value).appendTo(sb);
            } else {
                sb.append(value);
            }
            sb.append("; ");
        }
        sb.append('}');
    }
}
