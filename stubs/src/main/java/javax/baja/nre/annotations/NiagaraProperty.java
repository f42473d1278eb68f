// Stand-in for the host framework (javax.baja.nre.annotations): only needs to compile.
package javax.baja.nre.annotations;
import java.lang.annotation.*;
@Retention(RetentionPolicy.SOURCE) @Repeatable(NiagaraProperties.class)
public @interface NiagaraProperty { String name(); String type(); String defaultValue() default ""; int flags() default 0; Facet[] facets() default {}; boolean override() default false; }
