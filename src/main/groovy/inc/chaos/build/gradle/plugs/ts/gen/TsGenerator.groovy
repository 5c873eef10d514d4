/*
 * Subclasses the springrest2ts Rest2tsGenerator, adding a static factory method and a field
 * holding another generator.
 */
package inc.chaos.build.gradle.plugs.ts.gen

import com.blueveery.springrest2ts.Rest2tsGenerator

class TsGenerator extends Rest2tsGenerator{
    private final TsGenerator instance

    protected TsGenerator() {
        this(new TsGenerator())
    }

    /**
     * Stores the given generator in the final field once the superclass constructor has run.
     */
    protected TsGenerator(TsGenerator ts) {
        super()
        instance = ts
    }

    static TsGenerator newGenerator()
    { return new TsGenerator() }

    static void main(String... args) {

    }
}
