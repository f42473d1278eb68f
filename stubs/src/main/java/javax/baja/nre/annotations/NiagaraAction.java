// Stand-in for the host framework (javax.baja.nre.annotations): only needs to compile.
package javax.baja.nre.annotations;
import java.lang.annotation.*;
@Retention(RetentionPolicy.SOURCE) @Repeatable(NiagaraActions.class)
public @interface NiagaraAction { String name(); String parameterType() default ""; String defaultValue() default ""; String returnType() default ""; int flags() default 0; Facet[] facets() default {}; boolean override() default false; }
