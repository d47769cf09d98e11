// Stand-in for the asset annotation of Cypher Cove's libGDX tools (not served): marks a field of an
// asset container with the path of the asset that the asset manager assigns to it.
package c.b.a.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a {
    String value();
}
