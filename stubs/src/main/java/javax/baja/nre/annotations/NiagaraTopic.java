// Stand-in for the host framework (javax.baja.nre.annotations): only needs to compile.
package javax.baja.nre.annotations;
import java.lang.annotation.*;
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraTopic { String name(); String eventType() default ""; int flags() default 0; Facet[] facets() default {}; }
