// Stand-in for the host framework (javax.baja.nre.annotations): only needs to compile.
package javax.baja.nre.annotations;
import java.lang.annotation.*;
@Retention(RetentionPolicy.SOURCE) @Target(ElementType.TYPE)
public @interface NiagaraType { AgentOn[] agent() default {}; String ordinal() default ""; }
