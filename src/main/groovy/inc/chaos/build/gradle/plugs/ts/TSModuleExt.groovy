/*
 * Serializable value holder for one TS module: its name, its relative directory, and whether it is
 * external, which defaults to false.
 */
package inc.chaos.build.gradle.plugs.ts

/**
 * ts模块信息
 */
class TSModuleExt implements Serializable{
    /**
     * 模块名称
     */
    String name
    /**
     * 模块是否属于外部模块
     */
    boolean isExternal = false
    /**
     * 模块相对目录
     */
    String moduleRelativePath

    /**
     * Leaves name and path null; only isExternal starts set.
     */
    TSModuleExt() {
    }

    TSModuleExt(final String name, final String moduleRelativePath, boolean isExternal) {
        this.name = name
        this.moduleRelativePath = moduleRelativePath
        this.isExternal = isExternal
    }
}
